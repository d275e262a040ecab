/*
 * Reports each web service request's JSON or failure, and the end of a web service operation.
 */
package com.rm.affilinet.communication;

import com.rm.affilinet.webservice.requests.WebserviceRequest;

import org.json.JSONObject;

public interface WebserviceOperationCallback {
	public void onRequestCompletion(WebserviceRequest request, JSONObject response);
	public void onRequestFailed(WebserviceRequest request, Error e);
	public void onFinishOperation();
	public void onFailOperation(Error e);
}
