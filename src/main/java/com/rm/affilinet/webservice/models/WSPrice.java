/*
 * Holds one price as a number, its display text, a prefix, a suffix and an older price. Every
 * field is set and read through a plain getter and setter, with no checks or derived values.
 */
package com.rm.affilinet.webservice.models;

public class WSPrice {
	
	private double	price;
	private String	displayPrice;
	private String	suffix;
	/**
	 * Like price, reads 0.0 until set.
	 */
	private double	oldPrice;
	private String	prefix;
	
	public double getOldPrice() {
		return oldPrice;
	}
	
	public void setOldPrice(double oldPrice) {
		this.oldPrice = oldPrice;
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	public double getPrice() {
		return price;
	}
	
	public void setPrice(double price) {
		this.price = price;
	}
	
	public String getSuffix() {
		return suffix;
	}
	
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	public String getDisplayPrice() {
		return displayPrice;
	}
	
	public void setDisplayPrice(String displayPrice) {
		this.displayPrice = displayPrice;
	}
		

}
