/*
 * Adds to WSImage the scale at which a product image is given, one of the WSProductImageScale
 * values.
 */
package com.rm.affilinet.webservice.models;

public class WSProductImage extends WSImage {
	
	private WSProductImageScale	productImageScale;
	
	public WSProductImageScale getProductImageScale() {
		return productImageScale;
	}
	
	public void setProductImageScale(WSProductImageScale productImageScale) {
		this.productImageScale = productImageScale;
	}	
}
