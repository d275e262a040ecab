/*
 * Holds one scheme, HTTP, whose prefix getProtocol gives for putting before a host.
 */
package com.rm.affilinet.models;

public enum Protocol {

	HTTP("http://");

	private String _protocol;

	private Protocol( String protocol )
	{
		this._protocol = protocol;
	}

	/**
	 * The scheme followed by "://".
	 */
	public String getProtocol()
	{
		return this._protocol;
	}
}
