/*
 * Lists the logo sizes, NoLogo among them, each with the text getScale returns, equal to its
 * constant name.
 */
package com.rm.affilinet.webservice.models;

public enum WSShopLogoScale {
	
	NoLogo("NoLogo"),
	Logo50("Logo50"),
	Logo90("Logo90"),
	Logo120("Logo120"),
	Logo150("Logo150"),
	Logo468("Logo468");
	
	private String _scale;
	
	private WSShopLogoScale( String scale )
	{
		this._scale = scale;
	}
	
	public String getScale()
	{
		return this._scale;
	}

}
