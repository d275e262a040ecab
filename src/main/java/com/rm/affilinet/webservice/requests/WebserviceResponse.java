/*
 * Carries a web service answer: the items and facets plus the paging figures, each stored as set
 * with no check that they agree. Items are typed only as WSItem. After a product search, Example
 * therefore casts each one to WSProduct, and the error it prints comes from RequestResponse.
 */
package com.rm.affilinet.webservice.requests;

import com.rm.affilinet.communication.RequestResponse;
import com.rm.affilinet.webservice.models.WSFacet;
import com.rm.affilinet.webservice.models.WSItem;

import java.util.List;

/**
 * The answer to a web service request: the page of items, the facets and the paging figures.
 */
public class WebserviceResponse extends RequestResponse {

	private int currentPage;
	private int totalPages;
	/**
	 * The records and totalRecords fields are separate figures. Example prints totalRecords, not
	 * the size of items.
	 */
	private int records;
	private int totalRecords;
	private List<WSItem> items;
	private List<WSFacet> facets;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getRecords() {
		return records;
	}

	public void setRecords(int records) {
		this.records = records;
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}

	public List<WSItem> getItems() {
		return items;
	}

	public void setItems(List<WSItem> items) {
		this.items = items;
	}

	public List<WSFacet> getFacets() {
		return facets;
	}

	public void setFacets(List<WSFacet> facets) {
		this.facets = facets;
	}
}
