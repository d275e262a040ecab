/*
 * Sends web service requests one at a time as HTTP GETs with AsyncHttpClient and reports each
 * through a WebserviceOperationCallback. execute starts the first request. Every response, success
 * or failure, goes through processResponse, which reports it, removes that request from the list,
 * then starts the next or signals the end. The list must not be empty when execute is called.
 */
package com.rm.affilinet.communication;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rm.affilinet.CommonSession;
import com.rm.affilinet.webservice.requests.WebserviceRequest;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WebserviceOperation extends Operation {
	public WebserviceOperationCallback callback;
	public WebserviceOperation(CommonSession session, List<WebserviceRequest> requests) {
		super(session);
		this.requests = requests;
	}
	
	private List<WebserviceRequest> requests;
	
	private void processResponse(WebserviceRequest request, byte[] bytes, Throwable error) {
		// A missing body becomes an empty string, which JSONObject rejects, so it takes the
		// parse-failure path; bytes are decoded with the platform's default charset.
		String jsonStr = bytes == null ? "" : new String(bytes);
		
		try {
			JSONObject json = new JSONObject(jsonStr);
			
			// A failed request is answered by the service's own error messages, or else by its error
			if (callback != null && error != null && !json.has("ErrorMessages")) {
				callback.onRequestFailed(request, new Error(error.getMessage()));
			} else if (callback != null) {
				callback.onRequestCompletion(request, json);
			}
			
		} catch (JSONException e) {
			Log.v("affilinet", "Error parsing JSON: "+e.getMessage());
			
			// A body that is not JSON is reported with the request's error, or else the parser's,
			// then the next goes on
			if (callback != null)
				callback.onRequestFailed(request, new Error(error != null ? error.getMessage() : e.getMessage()));
		}

		// Removing the finished request and then starting get(0) keeps list order: with [A, B],
		// A's response starts B and B's response finishes the operation.
		requests.remove(request);
		
		if (requests.size() == 0) {
			if (callback != null) {
				callback.onFinishOperation();
			}
			
		} else {
			doRequest(requests.get(0));
		}
	}
	
	
	public void doRequest(final WebserviceRequest request) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setURLEncodingEnabled(true);
		
		// Query parameters come from the request and are URL-encoded by the client; a new client
		// is made for each request.
		RequestParams params = new RequestParams(request.getParams());
		
		// Send request
		client.get(request.getRequestURL(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				Log.v("affilinet", "Started request "+request.getRequestURL());
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
				processResponse(request, bytes, error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

				processResponse(request, bytes, null);
			}

			@Override
			public void onFinish() {
				Log.v("affilinet", "Finished request "+request.getRequestURL());
			}
		});
		
	}
	
	
	@Override
	public void execute() {
		// Consecutively execute requests
		doRequest(requests.get(0));
	}
}
