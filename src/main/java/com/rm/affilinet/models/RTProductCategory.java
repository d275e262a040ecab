package com.rm.affilinet.models;

/**
 * A product category as the retargeting tags send it.
 */
public class RTProductCategory {

	private String name;
	public String clickURL;
	public String imageURL;

	public RTProductCategory(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
