/*
 * HTML request that carries an advertiser account and a URL for the session it is built with; both
 * are set once in the constructor.
 */
package com.rm.affilinet.communication;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.exceptions.MissingAttributeException;
import com.rm.affilinet.models.AdvertiserAccount;

import org.jsoup.nodes.Document;

public class LinkForwarding extends HTMLRequest {
	
	private AdvertiserAccount _advertiser;
	private String _url;
	
	/**
	 * Constructor
	 * @param session
	 */
	public LinkForwarding(Session session, AdvertiserAccount advertiser, String url) {
		super(session);
		_advertiser = advertiser;
		_url = url;
	}

	@Override
	protected boolean isValid(Session session) throws MissingAttributeException {
		
		//TODO: Implement isValid(Session session) for LinkForwarding
		
		return true;
	}

	@Override
	protected Document buildHtmlDocument(Session session)
			throws MissingAttributeException {
		
		//TODO: Implement buildHtmlDocument(Session session) for LinkForwarding
		
		return null;
	}
	
	

}
