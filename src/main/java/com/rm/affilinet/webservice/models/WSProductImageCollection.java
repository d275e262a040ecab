/*
 * Wraps a list of product images, storing and returning the same list reference without copying.
 */
package com.rm.affilinet.webservice.models;

import java.util.List;

public class WSProductImageCollection {

	private List<WSProductImage>	images;
	
	public List<WSProductImage> getImages() {
		return images;
	}
	
	public void setImages(List<WSProductImage> images) {
		this.images = images;
	}	
}
