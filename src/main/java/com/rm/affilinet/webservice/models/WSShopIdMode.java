/*
 * Chooses whether shop ids are included or excluded, each constant carrying the lowercase text
 * getShopIdMode returns.
 */
package com.rm.affilinet.webservice.models;

public enum WSShopIdMode {

	Include("include"),
	Exclude("exclude");
	
	private String _shopIdMode;
	
	private WSShopIdMode( String shopIdMode )
	{
		this._shopIdMode = shopIdMode;
	}
	
	public String getShopIdMode()
	{
		return this._shopIdMode;
	}
	
}
