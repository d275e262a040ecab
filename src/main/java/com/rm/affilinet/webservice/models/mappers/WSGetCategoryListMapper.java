/*
 * Turns a category list response into WSCategory items: mapJsonObjectToObject first fills the
 * paging summary through the base class, then builds one WSCategory per entry of the Categories
 * array, and stores the list only at the end. getItems must follow mapping, or it returns an empty
 * list. This response has no facets, so getFacets always returns a new empty list.
 */
package com.rm.affilinet.webservice.models.mappers;

import android.util.Log;

import com.rm.affilinet.webservice.models.WSCategory;
import com.rm.affilinet.webservice.models.WSFacet;
import com.rm.affilinet.webservice.models.WSItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSGetCategoryListMapper extends WSJsonMapper
{
	
	protected String PARAM_GET_CATEGORY_LIST_SUMMARY = "GetCategoryListSummary";
	protected String PARAM_CATEGORIES = "Categories";
	protected String PARAM_CATEGORY_ID = "Id";
	protected String PARAM_CATEGORY_ID_PATH = "IdPath";
	protected String PARAM_CATEGORY_TITLE = "Title";
	protected String PARAM_CATEGORY_TITLE_PATH = "TitlePath";
	protected String PARAM_CATEGORY_PRODUCT_COUNT = "ProductCount";
	
	// Categories list
	private List<WSCategory> categories;
	
	
	public WSGetCategoryListMapper(JSONObject object) 
	{
		super(object);
	}

	@Override
	public void mapJsonObjectToObject() 
	{
		try
		{
			// A missing summary key throws here before any category is read, so no category is
			// mapped at all.
			mapSummaryWithJsonObject( this.object.getJSONObject(PARAM_GET_CATEGORY_LIST_SUMMARY) );
			
			// String array of JSON categories objects 
			JSONArray categoriesArr = this.object.getJSONArray(PARAM_CATEGORIES);
			
			// Maps the string array of JSON categories into
			// a WSCategory array list
			List<WSCategory> categories = new ArrayList<WSCategory>();
			for(int i=0; i<categoriesArr.length(); i++)
			{
				JSONObject categoryObj = categoriesArr.getJSONObject(i);
				
				WSCategory category = new WSCategory();
				category.setCategoryId( categoryObj.getInt(PARAM_CATEGORY_ID) );
				category.setTitle( categoryObj.getString(PARAM_CATEGORY_TITLE) );
				// Paths arrive as one string split on '>', so "10>20>30" becomes the items 10, 20
				// and 30; a path without '>' gives a one-item list, and trailing empty parts are
				// dropped by split.
				category.setIdPathItems( Arrays.asList( categoryObj.getString(PARAM_CATEGORY_ID_PATH).split(">") ) );
				category.setTitlePathItems( Arrays.asList( categoryObj.getString(PARAM_CATEGORY_TITLE_PATH).split(">") ) );
				category.setProductCount( categoryObj.getInt(PARAM_CATEGORY_PRODUCT_COUNT) );
				
				categories.add(category);
			}
			
			// Assigned only after every entry has mapped, so a failure at any entry leaves the
			// field as it was rather than half filled.
			this.categories = categories;
		}
		catch( JSONException e )
		{
			// Errors are only logged; the stored category list is left unchanged.
			Log.v( "affilinet", "Error mapping GetCategoryList: " + e.getMessage() );
		}	
	}

	@Override
	public List<WSItem> getItems() 
	{
		List<WSItem> items = new ArrayList<WSItem>();
		// Categories stay unset when mapping failed
		if( this.categories != null )
			for( WSCategory category : this.categories )
				items.add(category);
			
		return items;
	}

	@Override
	public List<WSFacet> getFacets() 
	{
		return new ArrayList<WSFacet>();
	}

}
