/*
 * Holds the image-scale and logo-scale lists used by the product lookup and product search
 * requests shown here. Those subclasses read the lists through the getters and add each one as a
 * comma-joined parameter when it is non-null.
 */
package com.rm.affilinet.webservice.requests;

import com.rm.affilinet.CommonSession;
import com.rm.affilinet.webservice.models.WSProductImageScale;
import com.rm.affilinet.webservice.models.WSShopLogoScale;

import java.util.List;

public abstract class ProductsRequest extends WebserviceRequest {

	public ProductsRequest(CommonSession session) {
		super(session);
	}

	/* Parameters */
	private List<WSShopLogoScale> logoScales;
	private List<WSProductImageScale> imageScales;

	public List<WSShopLogoScale> getLogoScales() {
		return logoScales;
	}

	public void setLogoScales(List<WSShopLogoScale> logoScales) {
		this.logoScales = logoScales;
	}

	public List<WSProductImageScale> getImageScales() {
		return imageScales;
	}

	public void setImageScales(List<WSProductImageScale> imageScales) {
		this.imageScales = imageScales;
	}
}
