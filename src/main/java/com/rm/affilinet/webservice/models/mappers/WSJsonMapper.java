/*
 * Base for the response mappers: it keeps the JSON object given at construction and offers
 * mapSummaryWithJsonObject, which subclasses call to fill the paging counts and a shop, with its
 * program, from a summary object. The getters return those fields as last set, so they read zero
 * and null until a summary is mapped.
 */
package com.rm.affilinet.webservice.models.mappers;

import android.util.Log;

import com.rm.affilinet.webservice.models.WSProgram;
import com.rm.affilinet.webservice.models.WSShop;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WSJsonMapper implements IWSJsonMapper {

	protected JSONObject object;
	
	// Parameter names
	protected String PARAM_CURRENT_PAGE = "CurrentPage";
	protected String PARAM_TOTAL_PAGES = "TotalPages";
	protected String PARAM_RECORDS = "Records";
	protected String PARAM_TOTAL_RECORDS = "TotalRecords";
	protected String PARAM_PROGRAM_ID = "ProgramId";
	protected String PARAM_PROGRAM_TITLE = "ProgramTitle";
	protected String PARAM_SHOP_ID = "ShopId";
	protected String PARAM_SHOP_TITLE = "ShopTitle";
	
	// Mapped method attributes
	protected int currentPage, totalPages, records, totalRecords;
	protected WSShop shop;
	
	public WSJsonMapper(JSONObject object)
	{
		this.object = object;
	}
	
	public JSONObject getJsonObject()
	{
		return this.object;
	}
	
	protected void mapSummaryWithJsonObject( JSONObject summary )
	{
		try
		{
			this.currentPage = summary.getInt(PARAM_CURRENT_PAGE);
			this.totalPages = summary.getInt(PARAM_TOTAL_PAGES);
			this.records = summary.getInt(PARAM_RECORDS);
			this.totalRecords = summary.getInt(PARAM_TOTAL_RECORDS);
			
			// Create shop object
			this.shop = new WSShop();
			// The shop is created even without a shop id, so once the four counts are read getShop
			// is not null; its id, title and program are set only when the id is present.
			if( summary.has( PARAM_SHOP_ID ) )
			{
				this.shop.setShopId(summary.getInt(PARAM_SHOP_ID));
				this.shop.setTitle( summary.getString(PARAM_SHOP_TITLE) );
				
				// Create program object
				WSProgram program = new WSProgram();
				program.setProgramId( summary.getInt(PARAM_PROGRAM_ID) );
				program.setTitle( summary.getString(PARAM_PROGRAM_TITLE) );
				
				this.shop.setProgram(program);
			}
		}
		catch( JSONException e )
		{
			// Counts read before a failing key keep their new values and later ones their old
			// values; the shop is replaced only if all four counts were read.
			Log.v( "affilinet", "Error mapping summary: " + e.getMessage() );
		}	
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public int getRecords() {
		return records;
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	public WSShop getShop() {
		return shop;
	}
	
	
	
}
