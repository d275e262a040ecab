package com.rm.affilinet.models;

/**
 * The account that a session sends its requests for.
 */
public class Account {

	private int accountId;
	private String webServicePassword;

	public Account(int accountId, String webServicePassword) {
		this.accountId = accountId;
		this.webServicePassword = webServicePassword;
	}

	public int getAccountId() {
		return accountId;
	}

	public String getWebServicePassword() {
		return webServicePassword;
	}
}
