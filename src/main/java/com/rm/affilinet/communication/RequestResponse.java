package com.rm.affilinet.communication;

/**
 * Units of response after a request has been executed
 * 
 *
 */
public class RequestResponse {
	public Error error;
	public String rawResponse;
}
