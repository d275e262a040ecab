package com.rm.affilinet.models;

/**
 * A product with the quantity ordered.
 */
public class RTOrderItem {
	public RTProduct product;
	public int quantity;
}
