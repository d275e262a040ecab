/*
 * Gives the two sort directions, each with the lowercase text getSortOrder returns.
 */
package com.rm.affilinet.webservice.models;

public enum WSSortOrder {

	Ascending("ascending"),
	Descending("descending");
	
	private String _sortOrder;
	
	private WSSortOrder( String sortOrder )
	{
		this._sortOrder = sortOrder;
	}
	
	public String getSortOrder()
	{
		return _sortOrder;
	}
	
}
