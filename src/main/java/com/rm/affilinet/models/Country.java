package com.rm.affilinet.models;

/**
 * The country of a session and the host that its tracking goes to.
 */
public class Country {

	/**
	 * Every country is tracked on the same host.
	 */
	private static final String TRACKING_HOST = "partners.webmasterplan.com";

	private CountryCode code;

	public Country(CountryCode code) {
		this.code = code;
	}

	/**
	 * The tracking host, with no scheme and no trailing slash.
	 */
	public String getDomain() {
		return TRACKING_HOST;
	}
}
