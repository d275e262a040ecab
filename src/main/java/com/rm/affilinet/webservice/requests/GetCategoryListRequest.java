/*
 * Builds the address and parameters for the category-list call of the product web service, scoped
 * to one shop. The base class supplies paging, and the session's account supplies the publisher id
 * and password; callers read getRequestURL and getParams to send the request.
 */
package com.rm.affilinet.webservice.requests;

import com.rm.affilinet.CommonSession;

import java.util.HashMap;

public class GetCategoryListRequest extends WebserviceRequest {

	protected static String GET_CATEGORY_LIST = "GetCategoryList";
	protected static String GET_PARAM_SHOP_ID = "ShopId";

	public GetCategoryListRequest(CommonSession session) {
		super(session);
	}

	/* Parameters */
	private String shopId;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	@Override
	public String getRequestURL() {
		return protocol.getProtocol() + BASE_URL + GET_CATEGORY_LIST;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(GET_PARAM_PUBLISHER_ID, String.format("%d", this.session.getAccount().getAccountId()));
		params.put(GET_PARAM_PASSWORD, this.session.getAccount().getWebServicePassword());
		params.put(GET_PARAM_CURRENT_PAGE, String.format("%d", this.getCurrentPage()));
		params.put(GET_PARAM_PAGE_SIZE, String.format("%d", this.getPageSize()));
		// This key is added even when no shop id was set, so the map then holds it with a null
		// value.
		params.put(GET_PARAM_SHOP_ID, this.getShopId());
		return params;
	}
}
