/*
 * Builds the shop-list call of the product web service, with optional filters for a logo scale, a
 * text query and a last-update cutoff. getParams always sends the publisher id, password, current
 * page and page size. It then adds each filter only when its field is non-null, so an untouched
 * request carries just those four keys.
 */
package com.rm.affilinet.webservice.requests;

import com.rm.affilinet.CommonSession;
import com.rm.affilinet.utils.DateUtils;
import com.rm.affilinet.webservice.models.WSShopLogoScale;

import java.util.Date;
import java.util.HashMap;

public class GetShopListRequest extends WebserviceRequest {
	private static String GET_SHOP_LIST = "GetShopList";
	private static String GET_PARAM_LOGO_SCALE = "LogoScale";
	private static String GET_PARAM_QUERY = "Query";
	private static String GET_PARAM_UPDATED_AFTER = "UpdatedAfter";

	public GetShopListRequest(CommonSession session) {
		super(session);
	}

	/* Parameters */
	private WSShopLogoScale logoScale;
	private String query;
	private Date updatedAfter;

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public Date getUpdatedAfter() {
		return updatedAfter;
	}

	public void setUpdatedAfter(Date updatedAfter) {
		this.updatedAfter = updatedAfter;
	}

	public WSShopLogoScale getLogoScale() {
		return logoScale;
	}

	public void setLogoScale(WSShopLogoScale logoScale) {
		this.logoScale = logoScale;
	}

	@Override
	public String getRequestURL() {
		return protocol.getProtocol() + BASE_URL + GET_SHOP_LIST;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(GET_PARAM_PUBLISHER_ID, String.format("%d", this.session.getAccount().getAccountId()));
		params.put(GET_PARAM_PASSWORD, this.session.getAccount().getWebServicePassword());
		params.put(GET_PARAM_CURRENT_PAGE, String.format("%d", this.getCurrentPage()));
		params.put(GET_PARAM_PAGE_SIZE, String.format("%d", this.getPageSize()));
		if (this.logoScale != null) {
			// The single scale object supplies its own text through getScale, rather than being
			// comma-joined like the list-valued scales of the product requests.
			params.put(GET_PARAM_LOGO_SCALE, this.logoScale.getScale());
		}
		if (this.query != null) {
			params.put(GET_PARAM_QUERY, this.query);
		}
		if (this.updatedAfter != null) {
			// The Date is turned into text by DateUtils.dateToAffilinetRequestTimestamp, so the
			// wire format of the cutoff is decided there rather than here.
			params.put(GET_PARAM_UPDATED_AFTER, DateUtils.dateToAffilinetRequestTimestamp(this.updatedAfter));
		}

		return params;
	}
}
