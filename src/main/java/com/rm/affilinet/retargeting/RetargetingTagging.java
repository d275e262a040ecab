/*
 * Builds the page for a retargeting tag as two script elements in the body. The first is inline
 * and holds the variables a subclass returns from getJavascriptParams; the second is an external
 * script loaded from the protocol, the session country's domain and PARAM_URI. The inline block
 * comes first so its variables exist before the external script runs.
 */
package com.rm.affilinet.retargeting;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.communication.HTMLRequest;
import com.rm.affilinet.exceptions.MissingAttributeException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;

public abstract class RetargetingTagging extends HTMLRequest
{
    public static String PARAM_TYPE = "type";
    public static String PARAM_SITE = "site";

    public RetargetingTagging(Session session)
    {
        super(session);
    }

    @Override
    protected Document buildHtmlDocument(Session session) throws MissingAttributeException
    {
        String paramUrl = String.format("%s%s%s", this.protocol.getProtocol(), session.getCountry().getDomain(), PARAM_URI);
        Document document = Jsoup.parse("<html/>");

        Element scriptParams = new Element(Tag.valueOf("script"), "/");
        scriptParams.attr("type", "text/javascript");
        scriptParams.text(this.getJavascriptParams());
        document.body().appendChild(scriptParams);

        Element script = new Element(Tag.valueOf("script"), "/");
        script.attr("type", "text/javascript");
        script.attr("src", paramUrl);
        document.body().appendChild(script);

        return document;
    }

    protected abstract String getJavascriptParams();
}
