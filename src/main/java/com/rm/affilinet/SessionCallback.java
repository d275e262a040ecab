/*
 * Receives the end of a batch, as success or error, and each request's own response from a
 * session.
 */
package com.rm.affilinet;

import com.rm.affilinet.communication.Request;
import com.rm.affilinet.communication.RequestResponse;

/**
 * Session callback
 *
 */
public interface SessionCallback {
	public void onRequestsFinished();
	public void onRequestsError(Error error);
	public void onRequestResponse(Request request, RequestResponse response);
}
