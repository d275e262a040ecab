package com.rm.affilinet.models;

/**
 * The type of the medium that brought the order.
 */
public class OTMediaType {

	private String type;

	public OTMediaType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
