/*
 * Builds the JavaScript variable declarations for an add-to-cart retargeting tag from a list of
 * order items. isValid checks the currency and each item's product fields, stopping at the first
 * gap. getJavascriptParams then reads those same fields and writes one quoted var per parameter.
 * Per-item values are joined with '|', so slot N in every list refers to the Nth item. Travel
 * products fill eight extra lists, and other items leave empty slots in them so the positions stay
 * aligned.
 */
package com.rm.affilinet.retargeting;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.exceptions.MissingAttributeException;
import com.rm.affilinet.models.RTOrderItem;
import com.rm.affilinet.models.RTTravelProduct;
import com.rm.affilinet.utils.DateUtils;
import com.rm.affilinet.utils.StringUtils;

import java.util.List;
import java.util.Locale;

public class AddToCartTagging extends AmountTagging {

	/**
	 * Items to tag, in output order. The list must be non-null because both methods iterate it
	 * directly. An empty list passes validation and yields empty product lists.
	 */
	protected List<RTOrderItem>	items;
	
	public AddToCartTagging(Session session, List<RTOrderItem> items) {
		super(session);
		this.items = items;
	}

	@Override
	protected boolean isValid(Session session) throws MissingAttributeException {
		
		// The constructor does not set currency, so a caller has to assign it before validation;
		// getJavascriptParams dereferences it through currency.getCode().
		if (this.currency == null)
			throw new MissingAttributeException("Currency missing");	
		
		// Each check throws with its own message, so only the first missing field of the first
		// failing item is reported.
		for (RTOrderItem item : items) {
			if (item.product.productId == null)
				throw new MissingAttributeException("Product Id missing");
			
			if (item.product.name == null)
				throw new MissingAttributeException("Product name missing");
			
			if (item.product.category == null)
				throw new MissingAttributeException("Product category missing");		
		
			if (item.product.brand == null)
				throw new MissingAttributeException("Product brand missing");	
			
			if (item.product.clickURL == null)
				throw new MissingAttributeException("Product click url missing");	
			
			if (item.product.imageURL == null)
				throw new MissingAttributeException("Product image url missing");	
			
			// Only travel products need these fields. getJavascriptParams passes the dates to
			// DateUtils, and escapeJs would otherwise write a null text field as the word null.
			if (item.product instanceof RTTravelProduct) {
				if (((RTTravelProduct) item.product).departureDate == null)
					throw new MissingAttributeException("Departure Date missing");
				
				if (((RTTravelProduct) item.product).endDate == null)
					throw new MissingAttributeException("End Date missing");
				
				if (((RTTravelProduct) item.product).productType == null)
					throw new MissingAttributeException("Travel Product Type missing");
				
				if (((RTTravelProduct) item.product).hotelCategory == null)
					throw new MissingAttributeException("Hotel Category missing");
				
				if (((RTTravelProduct) item.product).pointOfDeparture == null)
					throw new MissingAttributeException("Point of departure missing");	
				
				if (((RTTravelProduct) item.product).pointOfDestination == null)
					throw new MissingAttributeException("Point of destination missing");	
				
			}
			
		}
		
		return true;
	}

	@Override
	protected String getJavascriptParams() {
		String script = String.format("var %s = \"%s\";\n", PARAM_TYPE,"AddToCart");	    		
		script += String.format("var %s = \"%d\";\n", PARAM_SITE,session.getAccount().getAccountId());
		script += String.format("var %s = \"%s\";\n", PARAM_CURRENCY,currency.getCode());

		String productIds = "";
		String productPrices = "";
		String productOldPrices = "";
		String quantities = "";
		
		String departureDates = "";
		String endDates = "";
		String productTypes = "";
		String kids = "";
		String adults = "";
		String hotelCategories = "";
		String departures = "";
		String destinations = "";
		
		for (RTOrderItem item : items) {
			
			productIds += String.format("%s|", escapeJs(item.product.productId));
			// Locale.US keeps '.' as the decimal point whatever the default locale is, and %f
			// always prints six decimals, so 19.9 becomes "19.900000".
			productPrices += String.format(Locale.US, "%f|", item.product.price);
			productOldPrices += String.format(Locale.US, "%f|", item.product.oldPrice);
			quantities += String.format("%d|", item.quantity);
			
			// Travel lists use a leading separator instead. For a plain item followed by a travel
			// item with 2 adults, adults becomes "||2"; dropping the first char gives "|2", which
			// is an empty first slot and then 2.
			if (item.product instanceof RTTravelProduct) {
				departureDates += String.format("|%s", DateUtils.dateToISO8601String(((RTTravelProduct) item.product).departureDate));
				endDates += String.format("|%s", DateUtils.dateToISO8601String(((RTTravelProduct) item.product).endDate));
				productTypes += String.format("|%s", escapeJs(((RTTravelProduct) item.product).productType));
				kids += String.format("|%s", ((RTTravelProduct) item.product).kids == true ? "1" :  "0");
				adults += String.format("|%d", ((RTTravelProduct) item.product).numberOfAdults);
				hotelCategories += String.format("|%s", escapeJs(((RTTravelProduct) item.product).hotelCategory));
				departures += String.format("|%s", escapeJs(((RTTravelProduct) item.product).pointOfDeparture));
				destinations += String.format("|%s", escapeJs(((RTTravelProduct) item.product).pointOfDestination));
			} else {
				departureDates += "|";
				endDates += "|";
				productTypes += "|";
				kids += "|";
				adults += "|";
				hotelCategories += "|";
				departures += "|";
				destinations += "|";
			}
		}
		
		script += String.format("var %s = \"%s\";\n", PARAM_PRODUCT_ID,StringUtils.removeLastChar(productIds));
		script += String.format("var %s = \"%s\";\n", PARAM_PRODUCT_PRICE,StringUtils.removeLastChar(productPrices));
		script += String.format("var %s = \"%s\";\n", PARAM_PRODUCT_OLDPRICE,StringUtils.removeLastChar(productOldPrices));
		script += String.format("var %s = \"%s\";\n", PARAM_PRODUCT_QUANTITIES,StringUtils.removeLastChar(quantities));	
		
		// The else branch also appends a separator, so this holds for any non-empty item list. The
		// travel vars are therefore written even when no item is a travel product, and only an
		// empty list skips them.
		if (departureDates.length() > 0) {
			script += String.format("var %s = \"%s\";\n", PARAM_TRAVEL_START_DATE,StringUtils.removeFirstChar(departureDates));
			script += String.format("var %s = \"%s\";\n", PARAM_TRAVEL_END_DATE,StringUtils.removeFirstChar(endDates));
			script += String.format("var %s = \"%s\";\n", PARAM_TRAVEL_PRODUCT_TYPE,StringUtils.removeFirstChar(productTypes));
			script += String.format("var %s = \"%s\";\n", PARAM_TRAVEL_KIDS,StringUtils.removeFirstChar(kids));
			script += String.format("var %s = \"%s\";\n", PARAM_TRAVEL_ADULTS,StringUtils.removeFirstChar(adults));
			script += String.format("var %s = \"%s\";\n", PARAM_TRAVEL_HOTEL_CATEGORY,StringUtils.removeFirstChar(hotelCategories));
			script += String.format("var %s = \"%s\";\n", PARAM_TRAVEL_DEPARTURE,StringUtils.removeFirstChar(departures));
			script += String.format("var %s = \"%s\";\n", PARAM_TRAVEL_DESTINATION,StringUtils.removeFirstChar(destinations));
		}
		
		return script;
	}

	private static String escapeJs(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '"' || c == '\'') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == 0x7f || c == '<' || c == '>' || c == '&' || c == '/' || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	
}
