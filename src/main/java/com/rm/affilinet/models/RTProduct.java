package com.rm.affilinet.models;

/**
 * A product as the retargeting tags send it.
 */
public class RTProduct {
	public String productId;
	public String name;
	public RTProductCategory category;
	public String brand;
	public double price;
	public double oldPrice;
	public boolean inStock;
	public int rating;
	public boolean onSale;
	public boolean accessory;
	public String clickURL;
	public String imageURL;
}
