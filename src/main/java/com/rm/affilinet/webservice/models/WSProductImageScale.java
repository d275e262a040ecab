/*
 * Lists the sizes a product image can come in, each paired with the text getScale returns, equal
 * to its constant name.
 */
package com.rm.affilinet.webservice.models;

public enum WSProductImageScale {

	OriginalImage("OriginalImage"),
	Image30("Image30"),
	Image60("Image60"),
	Image90("Image90"),
	Image120("Image120"),
	Image180("Image180");
	
	private String _scale;
	
	private WSProductImageScale( String scale )
	{
		this._scale = scale;
	}
	
	public String getScale()
	{
		return this._scale;
	}
}
