/*
 * Builds the product-search call, the request with the most options: free text, shop and category
 * filters, three flags, a price range, sorting, facets and filter queries, plus the image and logo
 * scales inherited from ProductsRequest. Callers set the fields they need and then read getParams
 * and getRequestURL. Credentials, paging, the flags and both prices are always sent. Lists and
 * enum-like objects are added only when non-null, and facets and filter queries only when their
 * list is non-empty. Unset primitives therefore go out as their Java defaults.
 */
package com.rm.affilinet.webservice.requests;

import com.rm.affilinet.CommonSession;
import com.rm.affilinet.webservice.models.WSFilterQuery;
import com.rm.affilinet.webservice.models.WSProductSortBy;
import com.rm.affilinet.webservice.models.WSShopIdMode;
import com.rm.affilinet.webservice.models.WSSortOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jsoup.helper.StringUtil;

public class SearchProductsRequest extends ProductsRequest {

	private static String SEARCH_PRODUCTS = "SearchProducts";
	private static String GET_PARAM_SHOP_IDS = "ShopIds";
	private static String GET_PARAM_SHOP_ID_MODE = "ShopIdMode";
	private static String GET_PARAM_QUERY = "Query";
	private static String GET_PARAM_CATEGORY_IDS = "CategoryIds";
	private static String GET_PARAM_USE_AFFILINET_CATEGORIES = "UseAffilinetCategories";
	private static String GET_PARAM_EXCLUDE_SUBCATEGORIES = "ExcludeSubCategories";
	private static String GET_PARAM_WITH_IMAGE_ONLY = "WithImageOnly";
	private static String GET_PARAM_IMAGE_SCALES = "ImageScales";
	private static String GET_PARAM_LOGO_SCALES = "LogoScales";
	private static String GET_PARAM_MINIMUM_PRICE = "MinimumPrice";
	private static String GET_PARAM_MAXIMUM_PRICE = "MaximumPrice";
	private static String GET_PARAM_SORT_BY = "SortBy";
	private static String GET_PARAM_SORT_ORDER = "SortOrder";
	private static String GET_PARAM_FACET_FIELDS = "FacetFields";
	private static String GET_PARAM_FACET_VALUE_LIMIT = "FacetValueLimit";
	private static String GET_PARAM_FQ = "FQ";

	/* Parameters */
	private String query;
	private List<String> shopIds;
	private List<String> categoryIds;
	/**
	 * The three flags default to false and are always sent as the literal words true or false, so
	 * they can never be left out of the request.
	 */
	private boolean useAffilinetCategories;
	private boolean excludeSubCategories;
	private boolean withImageOnly;
	/**
	 * Both prices default to 0.0 and, being primitives, are always sent, so an unset maximum goes
	 * out as zero just like an unset minimum.
	 */
	private double minimumPrice;
	private double maximumPrice;
	private List<String> facetFields;
	/**
	 * This limit is sent only together with a non-empty facetFields list. Left unset it is 0, so
	 * facets without a limit send FacetValueLimit as "0".
	 */
	private int facetValueLimit;
	/**
	 * These are joined with commas into the FQ parameter, so each filter query's string form is
	 * what the service receives.
	 */
	private List<WSFilterQuery> filterQueries;

	/**
	 * These three are optional: when one is null its parameter is omitted. Otherwise it
	 * contributes the string its own getter returns (getShopIdMode, getSortBy, getSortOrder).
	 */
	private WSShopIdMode shopIdMode;
	private WSProductSortBy sortBy;
	private WSSortOrder sortOrder;

	public SearchProductsRequest(CommonSession session) {
		super(session);
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public List<String> getShopIds() {
		return shopIds;
	}

	public void setShopIds(List<String> shopIds) {
		this.shopIds = shopIds;
	}

	public List<String> getCategoryIds() {
		return categoryIds;
	}

	public void setCategoryIds(List<String> categoryIds) {
		this.categoryIds = categoryIds;
	}

	public boolean isUseAffilinetCategories() {
		return useAffilinetCategories;
	}

	public void setUseAffilinetCategories(boolean useAffilinetCategories) {
		this.useAffilinetCategories = useAffilinetCategories;
	}

	public boolean isExcludeSubCategories() {
		return excludeSubCategories;
	}

	public void setExcludeSubCategories(boolean excludeSubCategories) {
		this.excludeSubCategories = excludeSubCategories;
	}

	public boolean isWithImageOnly() {
		return withImageOnly;
	}

	public void setWithImageOnly(boolean withImageOnly) {
		this.withImageOnly = withImageOnly;
	}

	public double getMinimumPrice() {
		return minimumPrice;
	}

	public void setMinimumPrice(double minimumPrice) {
		this.minimumPrice = minimumPrice;
	}

	public double getMaximumPrice() {
		return maximumPrice;
	}

	public void setMaximumPrice(double maximumPrice) {
		this.maximumPrice = maximumPrice;
	}

	public List<String> getFacetFields() {
		return facetFields;
	}

	public void setFacetFields(List<String> facetFields) {
		this.facetFields = facetFields;
	}

	public int getFacetValueLimit() {
		return facetValueLimit;
	}

	public void setFacetValueLimit(int facetValueLimit) {
		this.facetValueLimit = facetValueLimit;
	}

	public WSShopIdMode getShopIdMode() {
		return shopIdMode;
	}

	public void setShopIdMode(WSShopIdMode shopIdMode) {
		this.shopIdMode = shopIdMode;
	}

	public WSProductSortBy getSortBy() {
		return sortBy;
	}

	public void setSortBy(WSProductSortBy sortBy) {
		this.sortBy = sortBy;
	}

	public WSSortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(WSSortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public List<WSFilterQuery> getFilterQueries() {
		return filterQueries;
	}

	public void setFilterQueries(List<WSFilterQuery> filterQueries) {
		this.filterQueries = filterQueries;
	}

	@Override
	public String getRequestURL() {
		return protocol.getProtocol() + BASE_URL + SEARCH_PRODUCTS;
	}

	@Override
	public HashMap<String, String> getParams() {
		// A fresh map is built on each call, so a field changed after one call shows up in the
		// next call's result.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(GET_PARAM_PUBLISHER_ID, String.format("%d", this.session.getAccount().getAccountId()));
		params.put(GET_PARAM_PASSWORD, this.session.getAccount().getWebServicePassword());
		params.put(GET_PARAM_CURRENT_PAGE, String.format("%d", this.getCurrentPage()));
		params.put(GET_PARAM_PAGE_SIZE, String.format("%d", this.getPageSize()));
		// The shop and category id lists are checked only for null, so an empty list still adds
		// its key. Ids are joined in list order, e.g. shop ids 12 and 34 become "12,34".
		if (this.shopIds != null) {
			params.put(GET_PARAM_SHOP_IDS, StringUtil.join(this.shopIds, ","));
		}
		if (this.shopIdMode != null) {
			params.put(GET_PARAM_SHOP_ID_MODE, this.shopIdMode.getShopIdMode());
		}

		// A null query is left out, while an empty string is sent as given.
		if (this.query != null) {
			params.put(GET_PARAM_QUERY, this.query);
		}
		if (this.categoryIds != null) {
			params.put(GET_PARAM_CATEGORY_IDS, StringUtil.join(this.categoryIds, ","));
		}
		params.put(GET_PARAM_USE_AFFILINET_CATEGORIES, useAffilinetCategories ? "true" : "false");
		params.put(GET_PARAM_EXCLUDE_SUBCATEGORIES, excludeSubCategories ? "true" : "false");
		params.put(GET_PARAM_WITH_IMAGE_ONLY, withImageOnly ? "true" : "false");
		// The scales are read through the inherited getters because the lists are private to
		// ProductsRequest.
		if (this.getImageScales() != null) {
			params.put(GET_PARAM_IMAGE_SCALES, StringUtil.join(this.getImageScales(), ","));
		}
		if (this.getLogoScales() != null) {
			params.put(GET_PARAM_LOGO_SCALES, StringUtil.join(this.getLogoScales(), ","));
		}
		// %f writes six decimals, e.g. 19.9 becomes "19.900000", with a decimal point whatever the
		// default locale; an unset price is sent as "0.000000".
		params.put(GET_PARAM_MINIMUM_PRICE, String.format(Locale.US, "%f", this.minimumPrice));
		params.put(GET_PARAM_MAXIMUM_PRICE, String.format(Locale.US, "%f", this.maximumPrice));
		if (this.sortBy != null) {
			params.put(GET_PARAM_SORT_BY, this.sortBy.getSortBy());
		}
		if (this.sortOrder != null) {
			params.put(GET_PARAM_SORT_ORDER, this.sortOrder.getSortOrder());
		}
		// Unlike the id lists, facet fields and filter queries are skipped when empty as well as
		// when null, and the value limit is tied to the facets. With fields "a" and "b" and a
		// limit of 5, FacetFields is "a,b" and FacetValueLimit is "5".
		if (this.facetFields != null && this.facetFields.size() > 0) {
			params.put(GET_PARAM_FACET_FIELDS, StringUtil.join(this.facetFields, ","));
			params.put(GET_PARAM_FACET_VALUE_LIMIT, String.format("%d", this.facetValueLimit));
		}
		if (this.filterQueries != null && this.filterQueries.size() > 0) {
			params.put(GET_PARAM_FQ, StringUtil.join(this.filterQueries, ","));
		}
		return params;
	}
}
