package com.rm.affilinet.models;

/**
 * The countries that a session can be opened for.
 */
public enum CountryCode {
	DE, AT, CH, GB, FR, NL, ES
}
