/*
 * Describes one viewed product as JavaScript variable declarations for a retargeting tag. isValid
 * throws MissingAttributeException at the first required value it finds null. It checks the common
 * product fields and the currency first, then the extra fields of dating or travel products.
 * getJavascriptParams then emits one `var name = "value";` line per field, shared fields first and
 * subtype fields after, and passes free text through escapeJavascript so it stays inside its
 * double-quoted literal. The script builder calls category.getName() and currency.getCode() and
 * reads customer fields without null checks, so it relies on these validation rules.
 */
package com.rm.affilinet.retargeting;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.exceptions.MissingAttributeException;
import com.rm.affilinet.models.RTDatingProduct;
import com.rm.affilinet.models.RTProduct;
import com.rm.affilinet.models.RTTravelProduct;
import com.rm.affilinet.utils.DateUtils;

import java.util.Locale;

public class ProductViewTagging extends AmountTagging
{
    /**
     * Set by the constructor and read by both validation and script building. Its runtime type,
     * RTDatingProduct or RTTravelProduct, decides which extra fields are checked and emitted.
     */
    protected RTProduct product;

    public ProductViewTagging(Session session, RTProduct product)
    {
        super(session);
        this.product = product;
    }

    public RTProduct getProduct()
    {
        return product;
    }

    /**
     * Only the first missing attribute is reported: a product with both name and brand null fails
     * with "Product name missing". The method never returns false, so every failure arrives as an
     * exception.
     */
    @Override
    protected boolean isValid(Session session) throws MissingAttributeException
    {
        if (this.product.productId == null)
        {
            throw new MissingAttributeException("Product Id missing");
        }
        else if (this.product.name == null)
        {
            throw new MissingAttributeException("Product name missing");
        }
        else if (this.product.category == null)
        {
            throw new MissingAttributeException("Product category missing");
        }
        else if (this.product.brand == null)
        {
            throw new MissingAttributeException("Product brand missing");
        }
        else if (this.currency == null)
        {
            throw new MissingAttributeException("Currency missing");
        }
        else if (this.product.clickURL == null)
        {
            throw new MissingAttributeException("Product click url missing");
        }
        else if (this.product.imageURL == null)
        {
            throw new MissingAttributeException("Product image url missing");
        }
        else if (this.product instanceof RTDatingProduct)
        {
            // Reached only when all common fields are present, since this is the last link of the
            // else-if chain. The customer is checked before its fields, so the later reads of
            // gender, age range and zip code cannot hit a null customer.
            if (((RTDatingProduct) this.product).customer == null)
            {
                throw new MissingAttributeException("Dating customer missing");
            }
            else if (((RTDatingProduct) this.product).customer.gender == null)
            {
                throw new MissingAttributeException("Dating customer gender missing");
            }
            else if (((RTDatingProduct) this.product).customer.ageRange == null)
            {
                throw new MissingAttributeException("Dating customer age range missing");
            }
            else if (((RTDatingProduct) this.product).customer.zipCode == null)
            {
                throw new MissingAttributeException("Dating customer zip code missing");
            }
        }
        // A separate if rather than another else-if, so the travel checks run once the common
        // checks have passed. kids and numberOfAdults are not checked and are emitted as they are.
        if (this.product instanceof RTTravelProduct)
        {
            if (((RTTravelProduct) this.product).departureDate == null)
            {
                throw new MissingAttributeException("Departure Date missing");
            }
            else if (((RTTravelProduct) this.product).endDate == null)
            {
                throw new MissingAttributeException("End Date missing");
            }
            else if (((RTTravelProduct) this.product).productType == null)
            {
                throw new MissingAttributeException("Travel Product Type missing");
            }
            else if (((RTTravelProduct) this.product).hotelCategory == null)
            {
                throw new MissingAttributeException("Hotel Category missing");
            }
            else if (((RTTravelProduct) this.product).pointOfDeparture == null)
            {
                throw new MissingAttributeException("Point of departure missing");
            }
            else if (((RTTravelProduct) this.product).pointOfDestination == null)
            {
                throw new MissingAttributeException("Point of destination missing");
            }
        }
        return true;
    }

    /**
     * The type is fixed to "Product" and the site is the session account id. Numbers written with
     * %d, the "1"/"0" flags and the dates are inserted without escaping; every free-text value
     * goes through escapeJavascript.
     */
    @Override
    protected String getJavascriptParams()
    {
        String script = String.format("var %s = \"%s\";\n", RetargetingTagging.PARAM_TYPE, "Product");
        script += String.format("var %s = \"%d\";\n", RetargetingTagging.PARAM_SITE, this.session.getAccount().getAccountId());
        script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_PRODUCT_ID, escapeJavascript(this.product.productId));
        script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_PRODUCT_NAME, escapeJavascript(this.product.name));
        // %f uses six decimals and a decimal point in every locale. For example, 12.5 becomes
        // "12.500000".
        script += String.format(Locale.US, "var %s = \"%f\";\n", ProductViewTagging.PARAM_PRODUCT_PRICE, this.product.price);
        // Uses Locale.US like price, so a device in a comma-decimal locale still writes 9.99 as
        // "9.990000".
        script += String.format(Locale.US, "var %s = \"%f\";\n", ProductViewTagging.PARAM_PRODUCT_OLDPRICE, this.product.oldPrice);
        script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_PRODUCT_CATEGORY, escapeJavascript(this.product.category.getName()));
        script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_PRODUCT_BRAND, escapeJavascript(this.product.brand));
        // Booleans become the strings "1" and "0", as do onSale, accessory and the dating and
        // travel flags below.
        script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_PRODUCT_IN_STOCK, this.product.inStock ? "1" : "0");
        script += String.format("var %s = \"%d\";\n", ProductViewTagging.PARAM_PRODUCT_RATING, this.product.rating);
        script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_PRODUCT_ON_SALE, this.product.onSale ? "1" : "0");
        script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_PRODUCT_ACCESSORY, this.product.accessory ? "1" : "0");
        script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_PRODUCT_CLICKURL, escapeJavascript(this.product.clickURL));
        script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_PRODUCT_IMAGEURL, escapeJavascript(this.product.imageURL));
        script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_CURRENCY, escapeJavascript(this.currency.getCode()));

        if (this.product instanceof RTDatingProduct)
        {
            // customer is read without a null check here; isValid rejects a null customer and a
            // null gender, age range or zip code.
            script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_CUSTOMER_GENDER, escapeJavascript(((RTDatingProduct) this.product).customer.gender));
            script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_CUSTOMER_AGERANGE, escapeJavascript(((RTDatingProduct) this.product).customer.ageRange));
            script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_CUSTOMER_ZIP, escapeJavascript(((RTDatingProduct) this.product).customer.zipCode));
            script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_CUSTOMER_USER_LOGGED, ((RTDatingProduct) this.product).customer.wasLoggedIn ? "1" : "0");
        }
        if (this.product instanceof RTTravelProduct)
        {
            // Dates are formatted by DateUtils and inserted without escapeJavascript.
            script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_TRAVEL_START_DATE, DateUtils.dateToISO8601String(((RTTravelProduct) this.product).departureDate));
            script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_TRAVEL_END_DATE, DateUtils.dateToISO8601String(((RTTravelProduct) this.product).endDate));
            script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_TRAVEL_PRODUCT_TYPE, escapeJavascript(((RTTravelProduct) this.product).productType));
            script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_TRAVEL_KIDS, ((RTTravelProduct) this.product).kids ? "1" : "0");
            script += String.format("var %s = \"%d\";\n", ProductViewTagging.PARAM_TRAVEL_ADULTS, ((RTTravelProduct) this.product).numberOfAdults);
            script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_TRAVEL_HOTEL_CATEGORY, escapeJavascript(((RTTravelProduct) this.product).hotelCategory));
            script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_TRAVEL_DEPARTURE, escapeJavascript(((RTTravelProduct) this.product).pointOfDeparture));
            script += String.format("var %s = \"%s\";\n", ProductViewTagging.PARAM_TRAVEL_DESTINATION, escapeJavascript(((RTTravelProduct) this.product).pointOfDestination));
        }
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
