/*
 * Reports an order with its basket through a hidden iframe, a POST form aimed at that iframe, and
 * a script that submits the form. Validation requires a nonzero account id and an order id. The
 * optional fields from OrderTracking become hidden inputs only when set. The basket goes into a
 * textarea holding each valid item's URL-encoded string followed by " br2n ". Elements are
 * appended as iframe, form, script, because the script looks the form up by name when it runs.
 */
package com.rm.affilinet.tracking;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.exceptions.MissingAttributeException;
import com.rm.affilinet.models.OTBasketItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.Tag;

public class BasketOrderTracking extends OrderTracking
{
    protected final String INPUT_BASKET = "basket";
    protected List<OTBasketItem> _items;

    /**
     * Used as both the name and the id of the form, and the submit script reaches it as
     * document.affilinetTrackingForm, so renaming it changes both.
     */
    public final static String FORM_ID = "affilinetTrackingForm";
    public final static String IFRAME_ID = "affilinetIFrame";

    public BasketOrderTracking(Session session)
    {
        super(session);
        _items = new ArrayList<OTBasketItem>();
    }

    /**
     * Add a new basket item.
     * @param item the basket item.
     */
    public void addBasketItem(OTBasketItem item)
    {
        _items.add(item);
    }

    /**
     * @return The basket items.
     */
    public List<OTBasketItem> getBasketItems()
    {
        // Returns the live list, so items added or removed through it change what
        // buildHtmlDocument writes.
        return _items;
    }

    @Override
    protected boolean isValid(Session session) throws MissingAttributeException
    {
        // An account id of 0 counts as missing.
        if (session.getAccount().getAccountId() == 0)
        {
            throw new MissingAttributeException("Missing required attribute: accountid");
        }
        else if (this._orderId == null)
        {
            throw new MissingAttributeException("Missing required attribute: orderid");
        }

        return true;
    }

    @Override
    protected Document buildHtmlDocument(Session session) throws MissingAttributeException
    {
        Document document = Jsoup.parse("<html/>");

        Element iframe = new Element(Tag.valueOf("iframe"), "/");
        iframe.attr("id", IFRAME_ID);
        iframe.attr("name", IFRAME_ID);
        iframe.attr("style", "position:absolute;left:-10000px;width:0px;height:0px;border:0px;display:none");
        document.body().appendChild(iframe);

        Element form = new Element(Tag.valueOf("form"), "/");
        form.attr("name", FORM_ID);
        form.attr("id", FORM_ID);
        // Posting into the named iframe keeps the response out of the current page.
        form.attr("target", IFRAME_ID);
        form.attr("method", "POST");
        form.attr("action", this.protocol.getProtocol() + session.getCountry().getDomain() + REGISTER_SALE_URI);

        Element siteInput = this.getHiddenInput(this.INPUT_SITE);
        siteInput.attr("value", String.valueOf(session.getAccount().getAccountId()));
        form.appendChild(siteInput);
        Element orderInput = this.getHiddenInput(this.INPUT_ORDER);
        orderInput.attr("value", this._orderId);
        form.appendChild(orderInput);

        // Media type is sent only when both the object and its type string are set. Media number
        // is sent only when positive, so 0 or a negative value is left out.
        if (this._mediaType != null && this._mediaType.getType() != null)
        {
            Element affmtInput = this.getHiddenInput(this.INPUT_AFFMT);
            affmtInput.attr("value", this._mediaType.getType());
            form.appendChild(affmtInput);
        }

        if (this._mediaNumber > 0)
        {
            Element affmnInput = this.getHiddenInput(this.INPUT_AFFMN);
            affmnInput.attr("value", String.valueOf(this._mediaNumber));
            form.appendChild(affmnInput);
        }

        if (this._currency != null)
        {
            Element currInput = this.getHiddenInput(this.INPUT_CURRENCY);
            currInput.attr("value", this._currency.getCode());
            form.appendChild(currInput);
        }

        if (this._vCode != null)
        {
            Element vcodeInput = this.getHiddenInput(this.INPUT_VCODE);
            vcodeInput.attr("value", this._vCode);
            form.appendChild(vcodeInput);
        }

        // Sub-information inputs are named by list position, so two entries give psub0 and psub1.
        for (ListIterator<String> itr = this._pSub.listIterator(); itr.hasNext();)
        {
            int index = itr.nextIndex();
            String psub = itr.next();
            Element psubInput = this.getHiddenInput(INPUT_PSUB + index);
            psubInput.attr("value", psub);

            form.appendChild(psubInput);
        }

        // Create the basket text area
        Element basketTextArea = new Element(Tag.valueOf("textarea"), "/");
        basketTextArea.attr("name", this.INPUT_BASKET);
        basketTextArea.attr("id", this.INPUT_BASKET);

        // Items failing isValid are skipped without error. If a and b are valid and c is not, the
        // text is "a br2n b br2n ". An empty basket leaves the textarea empty. Each pass reads the
        // current text back and appends to it.
        for (Iterator<OTBasketItem> itr = this._items.iterator(); itr.hasNext();)
        {
            OTBasketItem basketItem = itr.next();

            if (basketItem.isValid())
            {
                basketTextArea.text(basketTextArea.text() + basketItem.toUrlEncodedString() + " br2n ");
            }
        }
        form.appendChild(basketTextArea);

        // Add the basket form
        document.body().appendChild(form);

        // Submit the form to the iframe
        Element basketScript = new Element(Tag.valueOf("script"), "");
        basketScript.attr("type", "text/javascript");
        basketScript.text("document." + FORM_ID + ".submit();");
        document.body().appendChild(basketScript);

        // xhtml escape mode applies to the whole document when it is serialised.
        document.outputSettings().escapeMode(Entities.EscapeMode.xhtml);

        return document;
    }

    /**
     * Name and id are set to the same value, so each hidden input can be found by either; the
     * caller sets the value.
     */
    protected Element getHiddenInput(String name)
    {
        Element input = new Element(Tag.valueOf("input"), "/");
        input.attr("type", "hidden");
        input.attr("name", name);
        input.attr("id", name);

        return input;
    }
}
