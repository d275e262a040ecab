package com.rm.affilinet.webservice.models.mappers;

import com.rm.affilinet.webservice.models.WSFacet;
import com.rm.affilinet.webservice.models.WSItem;

import java.util.List;

/**
 * Implementations fill their results in mapJsonObjectToObject, so call it before getItems or
 * getFacets.
 */
public interface IWSJsonMapper
{
	/**
	 * Maps a JSON string/object to an object
	 */
	public void mapJsonObjectToObject();
	
	/**
	 * Returns a list of items after mapping JSON object
	 */
	public List<WSItem> getItems();
	
	/**
	 * Returns a list of facets after mapping JSON object
	 */
	public List<WSFacet> getFacets();
	
}
