package com.rm.affilinet.models;

/**
 * The reward mode of an order: pay per lead or pay per sale.
 */
public enum OTRateMode {

	LEAD("ppl"),
	SALE("pps");

	private String _mode;

	private OTRateMode( String mode )
	{
		this._mode = mode;
	}

	public String getMode()
	{
		return this._mode;
	}
}
