/*
 * Emits the checkout device tag. An inline script declares type "Checkout" and the session account
 * id as site, then an external script is loaded from the protocol, the country domain and
 * PARAM_URI. Validation always succeeds, so the document is built for any session.
 */
package com.rm.affilinet.tracking;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.communication.HTMLRequest;
import com.rm.affilinet.exceptions.MissingAttributeException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.Tag;

public class DeviceTracking extends HTMLRequest
{
    public DeviceTracking(Session session)
    {
        super(session);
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
        /*
         * example :
         *   <script type="text/javascript" id="affilinet_advc">
         *     var type = "Checkout";
         *     var site = "123456";
         *   </script>
         *   <script type="text/javascript" src="[protocol][country domain]/art/JS/param.aspx"></script>
         */

        Element scriptVars = new Element(Tag.valueOf("script"), "/");
        scriptVars.attr("type", "text/javascript");
        scriptVars.attr("id", "affilinet_advc");
        // No newline is added between the two declarations; each ends in its own semicolon.
        scriptVars.text("var type = \"Checkout\";" +
                        "var site = \"" + session.getAccount().getAccountId() + "\";");
        document.body().appendChild(scriptVars);

        // Appended after the inline block so type and site are defined before the external script
        // runs.
        Element script = new Element(Tag.valueOf("script"), "/");
        script.attr("type", "text/javascript");
        script.attr("src", this.protocol.getProtocol() + session.getCountry().getDomain() + PARAM_URI);
        document.body().appendChild(script);

        document.outputSettings().escapeMode(Entities.EscapeMode.xhtml);

        return document;
    }
}
