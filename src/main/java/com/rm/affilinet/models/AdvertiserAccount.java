package com.rm.affilinet.models;

/**
 * The account of an advertiser.
 */
public class AdvertiserAccount extends Account {

	public AdvertiserAccount(int accountId, String webServicePassword) {
		super(accountId, webServicePassword);
	}
}
