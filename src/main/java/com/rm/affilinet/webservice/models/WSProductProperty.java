/*
 * A name paired with its value, both stored as set. Nothing stops two properties of one product
 * from sharing a name.
 */
package com.rm.affilinet.webservice.models;

/**
 * A named property of a product.
 */
public class WSProductProperty {
	
	private String	name;
	private String	value;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

}
