/*
 * Base for the web service requests shown here. It fixes the service base path and the names of
 * the parameters every request sends, and it holds the paging state. Each subclass supplies its
 * own operation address and parameter map.
 */
package com.rm.affilinet.webservice.requests;

import com.rm.affilinet.CommonSession;
import com.rm.affilinet.communication.Request;

import java.util.HashMap;

public abstract class WebserviceRequest extends Request {

	protected static String BASE_URL = "product-api.affili.net/V3/productservice.svc/JSON/";
	protected static String GET_PARAM_PUBLISHER_ID = "PublisherId";
	protected static String GET_PARAM_PASSWORD = "Password";
	protected static String GET_PARAM_CURRENT_PAGE = "CurrentPage";
	protected static String GET_PARAM_PAGE_SIZE = "PageSize";

	public WebserviceRequest(CommonSession session) {
		super(session);
	}

	/* Parameters */
	private int currentPage = 1;
	private int pageSize = 30;

	// Getters and Setters

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public abstract HashMap<String, String> getParams();

	public abstract String getRequestURL();
}
