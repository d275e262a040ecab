/*
 * Lists the fields products can be sorted by, each with the text getSortBy returns.
 */
package com.rm.affilinet.webservice.models;

public enum WSProductSortBy {
	
	Score("Score"),
	Price("Price"),
	/**
	 * The only constant whose text differs from its own name.
	 */
	Name("ProductName"),
	LastImported("LastImported");
	
	private String _sortBy;
	
	private WSProductSortBy( String sortBy )
	{
		this._sortBy = sortBy;
	}
	
	public String getSortBy()
	{
		return this._sortBy;
	}
	
}
