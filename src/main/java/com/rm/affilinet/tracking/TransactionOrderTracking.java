package com.rm.affilinet.tracking;

import android.net.Uri;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.exceptions.MissingAttributeException;
import com.rm.affilinet.models.OTOrderRate;
import com.rm.affilinet.models.OTRateMode;

import java.util.ListIterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;

/**
 * <h1>Transaction Order Tracking</h1>
 * The <strong>TransactionOrderTracking</strong> helps to track an order.
 * <p>It extends from the <strong>OrderTracking</strong> class and uses its base attributes.</p>
 */

public class TransactionOrderTracking extends OrderTracking {
	
	/**
	 * Price of what was ordered ( sale only )
	 */
	protected double _orderValue;
	
	/**
	 * Reward type
	 */
	protected OTOrderRate _orderRate;
	
	protected final String INPUT_PRICE = "price";
	protected final String INPUT_MODE = "mode";
	protected final String INPUT_LTYPE = "ltype";
	
	/**
	 * Constructor
	 * @param session Session information to include on the URL
	 */
	public TransactionOrderTracking(Session session) {
		super(session);
	}
	
	/**
	 * Sets the order value
	 */
	public void setOrderValue(double value) 
	{
		this._orderValue = value;
	}
	
	/**
	 * Get the order value
	 */
	public double getOrderValue() 
	{
		return this._orderValue;
	}
	
	/**
	 * Sets the order rate
	 */
	public void setOrderRate(OTOrderRate orderRate) 
	{
		this._orderRate = orderRate;
	}
	
	/**
	 * Get the order rate
	 */
	public OTOrderRate getOrderRate() 
	{
		return this._orderRate;
	}
	
	@Override
	protected boolean isValid(Session session) throws MissingAttributeException {
		
		// An account id of 0 counts as missing, so 0 can never be sent as the site value.
		if( session.getAccount().getAccountId() == 0 )
			throw new MissingAttributeException("Missing required attribute: accountid");
		
		if( this._orderId == null )
			throw new MissingAttributeException("Missing required attribute: orderid");
		
		// buildHtmlDocument reads rateMode and rateNumber without checks, so both the rate and its
		// mode must be set.
		if( this._orderRate == null || this._orderRate.rateMode == null )
			throw new MissingAttributeException("Missing required attribute: orderRate");
		
		return true;
	}

	@Override
	protected Document buildHtmlDocument(Session session) throws MissingAttributeException 
	{
		Document d = Jsoup.parse("<html/>");
		
		String url = this.protocol.getProtocol() + session.getCountry().getDomain() + REGISTER_SALE_URI;
		url +=  "?site=" + session.getAccount().getAccountId();
		// Relies on isValid having passed: a null _orderRate or rateMode throws
		// NullPointerException here.
		url +=  "&mode=" + this._orderRate.rateMode.getMode();
		url +=  "&ltype=" + this._orderRate.rateNumber;
		// Free text is encoded, so & # or a space stays inside its own value.
		url +=  "&order=" + Uri.encode(this._orderId);
		if( this._mediaType != null && this._mediaType.getType() != null )
			url += "&affmt=" + this._mediaType.getType();
		if( this._mediaNumber > 0 )
			url += "&affmn=" + this._mediaNumber;
		if( this._currency != null )
			url += "&curr=" + this._currency.getCode();
		if( this._vCode != null )
			url += "&vcode=" + Uri.encode(this._vCode);
		
		// Each sub-id is numbered by its list position from 0: ["a","b"] adds &psub0=a&psub1=b.
		for(ListIterator<String> i = this._pSub.listIterator(); i.hasNext() ;) {
		    int index = i.nextIndex();
		    String psub = i.next();
		    
		    url += "&psub" + index + "=" + Uri.encode(psub) ;
		}
		
		// Adds the price only if the transaction is sale
		if( this._orderRate.rateMode == OTRateMode.SALE )
		{
			// The double is concatenated as is: 12.5 gives price=12.5 and 10 gives price=10.0.
			url += "&price=" + this._orderValue;
		}
		
		// The order is registered through a 1x1 image whose src is the tracking URL.
		Element img = new Element( Tag.valueOf("img"), "/" );
		img.attr("src", url);
		img.attr("width", "1");
		img.attr("height", "1");
		
		d.body().appendChild(img);
		
		return d;
	}

}
