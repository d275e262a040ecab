/*
 * Tags a search results page. Validation requires a non-null search term and a non-empty product
 * list. The script declares type "Search", the account id as site, the escaped search term and the
 * product ids joined by '|'. Only productId is read from each product.
 */
package com.rm.affilinet.retargeting;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.exceptions.MissingAttributeException;
import com.rm.affilinet.models.RTProduct;
import com.rm.affilinet.utils.StringUtils;

import java.util.List;

public class SearchPageTagging extends RetargetingTagging
{
    protected String searchTerm;
    protected List<RTProduct> products;
    protected static String PARAM_SEARCH_KEYWORDS = "searchkeywords";
    protected static String PARAM_PRODUCT_ID = "product_id";

    public SearchPageTagging(Session session, String searchTerm, List<RTProduct> products)
    {
        super(session);
        this.searchTerm = searchTerm;
        this.products = products;
    }

    @Override
    protected boolean isValid(Session session) throws MissingAttributeException
    {
        if (this.searchTerm == null)
        {
            throw new MissingAttributeException("Search term can't be null");
        }
        else if (this.products == null || this.products.size() == 0)
        {
            throw new MissingAttributeException("At least one product is needed for search tagging");
        }
        return true;
    }

    @Override
    protected String getJavascriptParams()
    {
        String script = String.format("var %s = \"%s\";\n", RetargetingTagging.PARAM_TYPE, "Search");
        script += String.format("var %s = \"%d\";\n", RetargetingTagging.PARAM_SITE, this.session.getAccount().getAccountId());
        script += String.format("var %s = \"%s\";\n", SearchPageTagging.PARAM_SEARCH_KEYWORDS, escapeJavascript(this.searchTerm));
        // Each id is written followed by '|', so ids 7 and 9 build "7|9|" before removeLastChar is
        // applied. A null id appears as the text "null".
        String productIds = "";

        for (RTProduct product : products)
        {
            productIds += String.format("%s|", product.productId);
        }
        script += String.format("var %s = \"%s\";\n", SearchPageTagging.PARAM_PRODUCT_ID, escapeJavascript(StringUtils.removeLastChar(productIds)));
        return script;
    }

    private static String escapeJavascript(Object value)
    {
        String text = String.valueOf(value);
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c < 0x20 || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029)
            {
                escaped.append(String.format("\\u%04x", (int) c));
            }
            else
            {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
