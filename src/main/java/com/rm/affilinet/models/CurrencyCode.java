/*
 * Each currency holds the three-letter code that getCode returns for tags.
 */
package com.rm.affilinet.models;

public enum CurrencyCode {

	EURO("EUR"),
	PoundSterling("GBP");

	private String _code;

	private CurrencyCode( String code )
	{
		this._code = code;
	}

	public String getCode()
	{
		return this._code;
	}
}
