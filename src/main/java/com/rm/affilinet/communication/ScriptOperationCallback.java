/*
 * Reports per-request results and the end, success or failure, of a script operation.
 */
package com.rm.affilinet.communication;

public interface ScriptOperationCallback {
	public void onFinishOperation();
	public void onRequestCompletion(Request request, RequestResponse response);
	public void onFailOperation(Error e);
}
