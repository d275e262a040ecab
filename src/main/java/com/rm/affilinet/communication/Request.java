/*
 * Base of every request: keeps its session and a protocol that starts as HTTP.
 */
package com.rm.affilinet.communication;

import com.rm.affilinet.CommonSession;
import com.rm.affilinet.models.Protocol;

public abstract class Request {
	public Request(CommonSession session) {
		this.session = session;
	}
	protected CommonSession session;
	public Protocol protocol = Protocol.HTTP;
}
