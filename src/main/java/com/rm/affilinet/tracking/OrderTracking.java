package com.rm.affilinet.tracking;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.communication.HTMLRequest;
import com.rm.affilinet.models.CurrencyCode;
import com.rm.affilinet.models.OTMediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class that allows to create a tracking object.
 */
public abstract class OrderTracking extends HTMLRequest
{
    /**
     * These are the form field names sent with an order. psub is a prefix that gets the list
     * position appended.
     */
    protected final String INPUT_SITE = "site";
    protected final String INPUT_ORDER = "order";
    protected final String INPUT_AFFMT = "affmt";
    protected final String INPUT_AFFMN = "affmn";
    protected final String INPUT_CURRENCY = "curr";
    protected final String INPUT_VCODE = "vcode";
    protected final String INPUT_PSUB = "psub";

    protected String _orderId;
    protected OTMediaType _mediaType;
    protected int _mediaNumber;
    protected String _vCode;
    protected CurrencyCode _currency;
    protected List<String> _pSub;

    /**
     * Every optional field starts unset (null, 0 or an empty list). BasketOrderTracking leaves
     * unset fields out of the form.
     */
    public OrderTracking(Session session)
    {
        super(session);

        _orderId = null;
        _mediaType = null;
        // A media number of 0 means unset; only values above 0 are sent.
        _mediaNumber = 0;
        _vCode = null;
        _currency = null;
        _pSub = new ArrayList<String>();
    }

    /**
     *
     * @param orderId The unique id of an order or sales transaction. This id is mandatory.
     */
    public void setOrderId(String orderId)
    {
        this._orderId = orderId;
    }

    public String getOrderId()
    {
        return this._orderId;
    }

    /**
     * Set the media type.
     * @param mediaType the {@link OTMediaType}
     */
    public void setMediaType(OTMediaType mediaType)
    {
        this._mediaType = mediaType;
    }

    public OTMediaType getMediaType()
    {
        return this._mediaType;
    }

    /**
     * Magazine run in which the user dropped
     * @param mediaNumber number of the magazine
     */
    public void setMediaNumber(int mediaNumber)
    {
        this._mediaNumber = mediaNumber;
    }

    public int getMediaNumber()
    {
        return this._mediaNumber;
    }

    /**
     * Set the voucher code.
     * @param vCode the voucher code
     */
    public void setVoucherCode(String vCode)
    {
        this._vCode = vCode;
    }

    public String getVoucherCode()
    {
        return this._vCode;
    }

    /**
     * Sub-ID/press code/hyperlink parameter for amount tracking.
     * @param subInfo sub-information about the advertisement medium (keywords, Id´s, etc.).
     */
    public void addSubInformation(String subInfo)
    {
        // Duplicates are kept. Insertion order sets the number appended to each psub field.
        this._pSub.add(subInfo);
    }

    /**
     * This returns the internal list itself, so changes made by a caller are what gets sent.
     */
    public List<String> getSubInformations()
    {
        return this._pSub;
    }

    /**
     * Currency code.
     * @param currency the currency code
     */
    public void setCurrencyCode(CurrencyCode currency)
    {
        this._currency = currency;
    }

    public CurrencyCode getCurrencyCode()
    {
        return this._currency;
    }
}
