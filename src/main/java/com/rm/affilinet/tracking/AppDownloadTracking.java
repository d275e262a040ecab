/*
 * Records an app install as a lead. The document is a single 1x1 image whose src is the
 * register-sale URL with site, mode, ltype and order query parameters, so loading the image sends
 * the request. Validation always passes.
 */
package com.rm.affilinet.tracking;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.communication.HTMLRequest;
import com.rm.affilinet.exceptions.MissingAttributeException;
import com.rm.affilinet.models.OTRateMode;
import com.rm.affilinet.utils.AppInstallationIdFactory;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.Tag;

public class AppDownloadTracking extends HTMLRequest
{
    /**
     * Sent as ltype; it stays 0 unless setRateNumber is called before the document is built.
     */
    protected int _rateNumber;

    public AppDownloadTracking(Session session)
    {
        super(session);
    }

    public void setRateNumber(int rateNumber)
    {
        this._rateNumber = rateNumber;
    }

    public int getRateNumber()
    {
        return this._rateNumber;
    }

    @Override
    protected boolean isValid(Session session) throws MissingAttributeException
    {
        return true;
    }

    @Override
    protected Document buildHtmlDocument(Session session) throws MissingAttributeException
    {
        Document document = Jsoup.parse("<html/>");

        String url = this.protocol.getProtocol() + session.getCountry().getDomain() + REGISTER_SALE_URI;

        url += "?site=" + session.getAccount().getAccountId();

        url += "&mode=" + OTRateMode.LEAD.getMode();

        url += "&ltype=" + this._rateNumber;

        // The order value is the installation id obtained from the session's context.
        url += "&order=" + AppInstallationIdFactory.getApplicationInstallId(session.getContext());

        Element img = new Element(Tag.valueOf("img"),"");
        img.attr("src", url);
        img.attr("width", "1");
        img.attr("height", "1");
        document.body().appendChild(img);
        document.outputSettings().escapeMode(Entities.EscapeMode.xhtml);

        return document;
    }
}
