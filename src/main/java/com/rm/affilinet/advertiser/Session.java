package com.rm.affilinet.advertiser;

import com.rm.affilinet.CommonSession;
import com.rm.affilinet.SessionCallback;
import com.rm.affilinet.communication.HTMLRequest;
import com.rm.affilinet.communication.Request;
import com.rm.affilinet.communication.RequestResponse;
import com.rm.affilinet.communication.ScriptOperation;
import com.rm.affilinet.communication.ScriptOperationCallback;
import com.rm.affilinet.exceptions.SessionException;
import com.rm.affilinet.models.Protocol;
import com.rm.affilinet.retargeting.RetargetingTagging;
import com.rm.affilinet.tracking.AppDownloadTracking;
import com.rm.affilinet.tracking.BasketOrderTracking;
import com.rm.affilinet.tracking.DeviceTracking;
import com.rm.affilinet.tracking.TransactionOrderTracking;
import com.rm.affilinet.webservice.requests.WebserviceRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is needed in order to send data to AffiliNET.
 * 
 * AffiliNET uses two different types of data: 
 * 1) HTML data through script elements
 * 2) Product data through requests using the Web Service
 * 
 * Session class supports both types of requests. HTML data is called Script Operations while 
 * Product data is called Webservice Operations.
 *
 */

public class Session extends CommonSession {

	/**
	 * Shared session instance
	 */
	private static Session _session = null;

	/**
	 * Contructor
	 */
	protected Session() {
	}
	
	
	/**
	 * Get single instance of Session
	 * @return Session
	 */
	public static Session getInstance() {
		if(_session == null){
			_session = new Session();
		}
		return _session;
	}

	
	/**
	 * Create a device tracking request
	 * @return DeviceTracking
	 */
	private DeviceTracking getDeviceTracking() {
		DeviceTracking deviceTracking = new DeviceTracking(this);
		deviceTracking.protocol = Protocol.HTTP;
		
		return deviceTracking;
	}
	
	
	/**
	 * Execute script operations
	 * @param requests
	 * @param callback
	 */
	private void executeHtmlRequests(List<HTMLRequest> requests, final SessionCallback callback) {
		ScriptOperation op = new ScriptOperation(this, requests);
		
		// Operation callback
		op.callback = new ScriptOperationCallback() {
			
			@Override
			public void onRequestCompletion(Request request, RequestResponse response) {
				if (callback != null)
					callback.onRequestResponse(request, response);
			}
			
			@Override
			public void onFinishOperation() {
				htmlOperationCount--;
				
				if (htmlOperationCount == 0)
				{
					isExecutingOperations = false;
					// A group that failed before the last one finished still fails the batch
					if (callback != null && htmlOperationError != null)
						callback.onRequestsError(htmlOperationError);
					else if (callback != null)
						callback.onRequestsFinished();
				}
			}
			
			@Override
			public void onFailOperation(Error e) {	
				htmlOperationCount--;
				htmlOperationError = e;
				
				if (htmlOperationCount == 0)
				{
					isExecutingOperations = false;
					if (callback != null)
						callback.onRequestsError(e);
				}
			}
		};
		
		// Execute operation
		op.execute();	
	}

	private boolean isExecutingOperations;
	private int htmlOperationCount;
	private Error htmlOperationError;
	
	
	@Override
	public void executeRequests(List<Request> requests, SessionCallback sessionCallback) throws SessionException {
		// Do not execute when still executing operations
		if (isExecutingOperations)
			throw new SessionException("Session is already executing requests. Please wait until finished.");

		
		// Separate HTML and Webservice requests
		List<List<HTMLRequest>> reqListOfHtmlRequests = new ArrayList<List<HTMLRequest>>();
		List<HTMLRequest> orderRequests = new ArrayList<HTMLRequest>();
		List<WebserviceRequest> reqListOfWebserviceRequests = new ArrayList<WebserviceRequest>();
		
		for (Request request : requests) {
			if (request instanceof HTMLRequest) {
				HTMLRequest htmlRequest = (HTMLRequest)request;
				
				// Order trackings are collected and executed together in one operation
				if (request instanceof TransactionOrderTracking ||
					request instanceof AppDownloadTracking)
				{
					orderRequests.add(htmlRequest);
				}
				else if (request instanceof BasketOrderTracking)
				{
					List<HTMLRequest> orderRequest = new ArrayList<HTMLRequest>();
					orderRequest.add(htmlRequest);
					orderRequest.add(this.getDeviceTracking());
					reqListOfHtmlRequests.add(orderRequest);
				}
				else if (request instanceof RetargetingTagging){
					List<HTMLRequest> retargetRequest = new ArrayList<HTMLRequest>();
					retargetRequest.add(htmlRequest);
					reqListOfHtmlRequests.add(retargetRequest);
				}
			}
			else if (request instanceof WebserviceRequest) {
				WebserviceRequest webserviceRequest = (WebserviceRequest)request;
				reqListOfWebserviceRequests.add(webserviceRequest);
			}
		}

		// Add device tracking to order tracking requests
		if (orderRequests.size() > 0){
			orderRequests.add(this.getDeviceTracking());
			reqListOfHtmlRequests.add(orderRequests);
		}

		// First execute html requests
		htmlOperationCount = reqListOfHtmlRequests.size();
		htmlOperationError = null;
		if (htmlOperationCount > 0) {
			isExecutingOperations = true;

			for (List<HTMLRequest> htmlRequests : reqListOfHtmlRequests) {
				executeHtmlRequests(htmlRequests, sessionCallback);
			}
		}
		
		// Execute webservice requests
		if (reqListOfWebserviceRequests.size() > 0) {
			executeWebserviceRequests(reqListOfWebserviceRequests, sessionCallback);
		}
	}
}
