/*
 * Base for a runnable group of requests that keeps the session it runs in.
 */
package com.rm.affilinet.communication;

import com.rm.affilinet.CommonSession;

public abstract class Operation {
	protected CommonSession session;
	public Operation(CommonSession session) {
		this.session = session;
	}
	public abstract void execute();
}
