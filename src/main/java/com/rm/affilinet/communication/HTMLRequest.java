/*
 * Base for requests sent as HTML: subclasses check their attributes and build a jsoup document,
 * and getHtml returns that document's body markup.
 */
package com.rm.affilinet.communication;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.exceptions.MissingAttributeException;

import org.jsoup.nodes.Document;

public abstract class HTMLRequest extends Request {

	protected final String BASE_URI = "/";
	protected final String REGISTER_SALE_URI = BASE_URI + "registersale.asp";
	protected final String PARAM_URI	= BASE_URI + "art/JS/param.aspx";
	
	protected abstract boolean isValid(Session session) throws MissingAttributeException;
	protected abstract Document buildHtmlDocument(Session session) throws MissingAttributeException;
	
	public HTMLRequest(Session session) {
		super(session);
	}

	
	/**
	 * Get HTML string of requests
	 * @return String 
	 * @throws MissingAttributeException 
	 */
	public String getHtml() throws MissingAttributeException {
		// The boolean from isValid is discarded, so a subclass stops a bad request only by
		// throwing MissingAttributeException.
		isValid((Session) session);
		Document document = buildHtmlDocument((Session) session);
		return document.body().html();
	}
}
