/*
 * Adds to WSImage the scale of a shop logo, one of the WSShopLogoScale values.
 */
package com.rm.affilinet.webservice.models;

public class WSShopLogo extends WSImage {

	private WSShopLogoScale logoScale;

	public WSShopLogoScale getLogoScale() {
		return logoScale;
	}

	public void setLogoScale(WSShopLogoScale logoScale) {
		this.logoScale = logoScale;
	}
	
	
	
}
