/*
 * Base session that keeps the account, country and Android context given to open, and turns web
 * service batches into per-request responses for a SessionCallback. Subclasses implement
 * executeRequests and may hand web service requests to executeWebserviceRequests. That method
 * wraps them in a WebserviceOperation and translates each of its callbacks. The JSON of each
 * completed request is checked for service error messages first, and only when none is found is it
 * mapped, by request type, into pagination, items and facets on a WebserviceResponse. The getters
 * return null until open has been called.
 */
package com.rm.affilinet;

import android.content.Context;
import android.util.Log;

import com.rm.affilinet.communication.Request;
import com.rm.affilinet.communication.WebserviceOperation;
import com.rm.affilinet.communication.WebserviceOperationCallback;
import com.rm.affilinet.exceptions.SessionException;
import com.rm.affilinet.models.Account;
import com.rm.affilinet.models.Country;
import com.rm.affilinet.models.CountryCode;
import com.rm.affilinet.webservice.models.mappers.WSGetCategoryListMapper;
import com.rm.affilinet.webservice.models.mappers.WSJsonMapper;
import com.rm.affilinet.webservice.models.mappers.WSProductMapper;
import com.rm.affilinet.webservice.models.mappers.WSShopListMapper;
import com.rm.affilinet.webservice.requests.GetCategoryListRequest;
import com.rm.affilinet.webservice.requests.GetProductsRequest;
import com.rm.affilinet.webservice.requests.GetShopListRequest;
import com.rm.affilinet.webservice.requests.SearchProductsRequest;
import com.rm.affilinet.webservice.requests.WebserviceRequest;
import com.rm.affilinet.webservice.requests.WebserviceResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonSession {
	
	/**
	 * Subclasses receive the whole batch and report through the given callback; they may throw
	 * SessionException to refuse it.
	 */
	public abstract void executeRequests(List<Request> requests, SessionCallback sessionCallback) throws SessionException;
	protected Account _account;
	protected Country _country;
	protected Context _context;
	
	/**
	 * Open a session
	 * @param context
	 * @param account
	 * @param countryCode
	 * @throws Exception
	 */
	public void open(Context context, Account account, CountryCode countryCode) throws Exception {
		// Replaces all three values on each call; the Country is built here from the code, so
		// callers pass only a CountryCode.
		_account = account;
		_country = new Country(countryCode);
		_context = context;
	}
	
	
	/**
	 * Get account
	 * @return
	 */
	public Account getAccount() {
		return _account;
	}
	
	
	/**
	 * Get country
	 * @return
	 */
	public Country getCountry() {
		return _country;
	}
	
	
	/**
	 * Get context
	 * @return
	 */
	public Context getContext() {
		return _context;
	}
	
	
	/**
	 * Merge values in mapper into web service response
	 * @param mapper
	 * @param response
	 * @return
	 */
	private WebserviceResponse mergeMapperWithResponse(WSJsonMapper mapper, WebserviceResponse response) {
		// Copies every paged field from the mapper onto the same response object and returns that
		// object.
		response.setCurrentPage(mapper.getCurrentPage());
		response.setTotalPages(mapper.getTotalPages());
		response.setRecords(mapper.getRecords());
		response.setTotalRecords(mapper.getTotalRecords());
		response.setItems(mapper.getItems());
		response.setFacets(mapper.getFacets());
		
		return response;
	}
	
	
	/**
	 * Execute webservice requests
	 * @param requests
	 * @param callback
	 * @throws SessionException
	 */
	protected void executeWebserviceRequests(List<WebserviceRequest> requests, final SessionCallback callback) throws SessionException {
		// The operation runs its requests one after another; every callback below checks for a
		// null SessionCallback, so with null the requests still run but nothing is reported.
		WebserviceOperation op = new WebserviceOperation(this, requests);
		
		// Operation Callback
		op.callback = new WebserviceOperationCallback() {

			@Override
			public void onFinishOperation() {
				if (callback != null)
					callback.onRequestsFinished();
			}

			@Override
			public void onFailOperation(Error e) {
				if (callback != null)
					callback.onRequestsError(e);
			}

			@Override
			public void onRequestFailed(WebserviceRequest request, Error e) {
				if (callback != null) 
				{
					// A transport failure still reaches the caller through onRequestResponse, as a
					// response whose only content is the error.
					WebserviceResponse r = new WebserviceResponse();
					r.error = e;
					
					callback.onRequestResponse(request, r);
				}
			}


			@Override
			public void onRequestCompletion(WebserviceRequest request, JSONObject json) {
				WebserviceResponse response = new WebserviceResponse();
				
				// Only the first entry's Value becomes the error, e.g. ErrorMessages
				// [{"Value":"bad key"}, {"Value":"other"}] gives error "bad key" and skips
				// mapping. If the array or its Value can't be read, the JSONException is logged,
				// error stays null and the body is mapped as a success.
				if (json.has("ErrorMessages")) {
					try {
						JSONArray aErrorMessages = json.getJSONArray("ErrorMessages");
						
						if (aErrorMessages.length() > 0) {

							JSONObject firstError = (JSONObject) aErrorMessages.get(0);
							Error error = new Error(firstError.getString("Value"));
							
							response.error = error;
						}
						
					} catch (JSONException e) {
						Log.v("affilinet", e.getMessage());
					}
				}
				// An empty error list is no error: the response is mapped
				if (response.error == null) {
					// Process response based on the request
					WSJsonMapper mapper = null;
					
					// Product fetches and searches share one mapper; a request of any other type
					// yields a response with error null and no mapped fields.
					if (request instanceof GetCategoryListRequest)
						mapper = new WSGetCategoryListMapper(json);
					else if (request instanceof GetShopListRequest)
						mapper = new WSShopListMapper(json);
					else if (request instanceof GetProductsRequest || request instanceof SearchProductsRequest)
						mapper = new WSProductMapper(json);
					
					if (mapper != null) {
						mapper.mapJsonObjectToObject();
						
						response = mergeMapperWithResponse(mapper, response);
					}
				}
				
				// Send callback 
				if (callback != null) {
					callback.onRequestResponse(request, response);
				}
			}
		};
		
		// Execute operation
		op.execute();
	}

}
