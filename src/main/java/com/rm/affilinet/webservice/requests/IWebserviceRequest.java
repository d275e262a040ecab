package com.rm.affilinet.webservice.requests;

/**
 * Callback told when a web service request has finished, with its response.
 */
public interface IWebserviceRequest {
	/**
	 * The web service request is finished.
	 * 
	 * @param request
	 *            The request object.
	 * @param response
	 *            The response from the web service.
	 */
	void didFinishRequest(WebserviceRequest request, WebserviceResponse response);
}
