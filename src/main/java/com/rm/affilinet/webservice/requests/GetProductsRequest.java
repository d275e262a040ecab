/*
 * Builds the product-lookup call, which fetches specific products by id. The session's account and
 * the base class supply the credentials and paging. The optional lists of ids, image scales and
 * logo scales are each joined into one comma-separated value; the two scale lists are held in
 * ProductsRequest.
 */
package com.rm.affilinet.webservice.requests;

import com.rm.affilinet.CommonSession;

import java.util.HashMap;
import java.util.List;

import org.jsoup.helper.StringUtil;

public class GetProductsRequest extends ProductsRequest {

	private static String GET_PRODUCTS = "GetProducts";
	private static String GET_PARAM_PRODUCT_IDS = "ProductIds";
	private static String GET_PARAM_IMAGE_SCALES = "ImageScales";
	private static String GET_PARAM_LOGO_SCALES = "LogoScales";

	public GetProductsRequest(CommonSession session) {
		super(session);
	}

	/* Parameters */
	private List<String> productIds;

	public List<String> getProductIds() {
		return productIds;
	}

	public void setProductIds(List<String> productIds) {
		this.productIds = productIds;
	}

	@Override
	public String getRequestURL() {
		return protocol.getProtocol() + BASE_URL + GET_PRODUCTS;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(GET_PARAM_PUBLISHER_ID, String.format("%d", this.session.getAccount().getAccountId()));
		params.put(GET_PARAM_PASSWORD, this.session.getAccount().getWebServicePassword());
		params.put(GET_PARAM_CURRENT_PAGE, String.format("%d", this.getCurrentPage()));
		params.put(GET_PARAM_PAGE_SIZE, String.format("%d", this.getPageSize()));
		// Each list is sent only when it is non-null, so a set but empty list still adds its key.
		// Elements are written in list order, e.g. ids a and b become "a,b".
		if (this.getProductIds() != null) {
			params.put(GET_PARAM_PRODUCT_IDS, StringUtil.join(this.productIds, ","));
		}
		if (this.getImageScales() != null) {
			params.put(GET_PARAM_IMAGE_SCALES, StringUtil.join(this.getImageScales(), ","));
		}
		if (this.getLogoScales() != null) {
			params.put(GET_PARAM_LOGO_SCALES, StringUtil.join(this.getLogoScales(), ","));
		}
		return params;
	}
}
