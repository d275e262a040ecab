/*
 * Groups three prices (base, current and shipping) with one currency code. Each field is a
 * reference that stays null until its setter is called.
 */
package com.rm.affilinet.webservice.models;

import com.rm.affilinet.models.CurrencyCode;

public class WSPriceInformation {
	
	private WSPrice	basePrice;
	private WSPrice	price;
	private WSPrice	shippingPrice;
	/**
	 * Covers the whole group, since WSPrice itself carries no currency field.
	 */
	private CurrencyCode	currency;
	
	public WSPrice getBasePrice() {
		return basePrice;
	}
	
	public void setBasePrice(WSPrice basePrice) {
		this.basePrice = basePrice;
	}
	
	public WSPrice getPrice() {
		return price;
	}
	
	public void setPrice(WSPrice price) {
		this.price = price;
	}
	
	public WSPrice getShippingPrice() {
		return shippingPrice;
	}
	
	public void setShippingPrice(WSPrice shippingPrice) {
		this.shippingPrice = shippingPrice;
	}
	
	public CurrencyCode getCurrency() {
		return currency;
	}
	
	public void setCurrency(CurrencyCode currency) {
		this.currency = currency;
	}
	
}
