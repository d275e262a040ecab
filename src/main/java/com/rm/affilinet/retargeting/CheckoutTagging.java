/*
 * Builds the checkout retargeting tag for one order. isValid checks the currency, the order id and
 * each item's product fields, throwing on the first gap. getJavascriptParams writes the type,
 * account id, currency, order id and total. It then writes the '|'-joined item ids, prices and
 * quantities, followed by eight travel lists aligned slot for slot with the items. Unlike the
 * add-to-cart tag, it writes no old prices and names the product lists with order-level variables.
 */
package com.rm.affilinet.retargeting;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.exceptions.MissingAttributeException;
import com.rm.affilinet.models.RTOrder;
import com.rm.affilinet.models.RTOrderItem;
import com.rm.affilinet.models.RTTravelProduct;
import com.rm.affilinet.utils.DateUtils;
import com.rm.affilinet.utils.StringUtils;

import java.util.Locale;

public class CheckoutTagging extends AmountTagging {

	/**
	 * Variable names for order-level values; the travel names come from AmountTagging.
	 */
	public static	String	PARAM_ORDER_ID = "order_id";
	public static	String	PARAM_ORDER_TOTAL = "order_total";
	public static	String	PARAM_ORDER_PRODUCT_IDS = "order_productids";
	public static	String	PARAM_ORDER_QUANTITY = "order_quantity";
	public static	String	PARAM_ORDER_PRICES = "order_prices";
	
	/**
	 * The order must be non-null and have a non-null items list, because isValid reads
	 * order.orderId and loops over order.items without checking either.
	 */
	protected RTOrder order;
	
	public CheckoutTagging(Session session, RTOrder order) {
		super(session);
		this.order = order;
	}

	@Override
	protected boolean isValid(Session session) throws MissingAttributeException {
		
		// Currency is checked before the order. A null order therefore raises
		// MissingAttributeException for the currency while currency is unset, and a
		// NullPointerException once it is set.
		if (this.currency == null)
			throw new MissingAttributeException("Currency missing");
		
		if (this.order.orderId == null)
			throw new MissingAttributeException("Order id missing");
		
		// An order with no items passes validation and produces empty id, price and quantity
		// lists.
		for (RTOrderItem item : order.items) {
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
			
			// The travel fields feed DateUtils and escapeJs below, so a null here would reach them
			// without these checks.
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
		String script = String.format("var %s = \"%s\";\n", PARAM_TYPE,"Checkout");	    		
		script += String.format("var %s = \"%d\";\n", PARAM_SITE,session.getAccount().getAccountId());
		script += String.format("var %s = \"%s\";\n", PARAM_CURRENCY,currency.getCode());
		
		script += String.format("var %s = \"%s\";\n", PARAM_ORDER_ID,escapeJs(order.orderId));
		// Locale.US forces '.' as the decimal separator, and %f prints six decimals, so a total of
		// 42.5 is written as "42.500000".
		script += String.format(Locale.US, "var %s = \"%f\";\n", PARAM_ORDER_TOTAL,order.total);
		
		String productIds = "";
		String productPrices = "";	
		String quantities = "";
		
		String departureDates = "";
		String endDates = "";
		String productTypes = "";
		String kids = "";
		String adults = "";
		String hotelCategories = "";
		String departures = "";
		String destinations = "";
		
		for (RTOrderItem item : order.items) {
			
			// Each entry carries a trailing '|'. Ids "A" and "B" build "A|B|", which is then
			// passed to removeLastChar.
			productIds += String.format("%s|", escapeJs(item.product.productId));
			productPrices += String.format(Locale.US, "%f|", item.product.price);
			quantities += String.format("%d|", item.quantity);
			
			// Travel lists carry a leading '|' per item, and non-travel items add a bare '|'. A
			// travel item with kids set, followed by a plain item, gives kids "|1|"; dropping the
			// first char leaves "1|", which is 1 then an empty slot.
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
	
		script += String.format("var %s = \"%s\";\n", PARAM_ORDER_PRODUCT_IDS,StringUtils.removeLastChar(productIds));
		script += String.format("var %s = \"%s\";\n", PARAM_ORDER_PRICES,StringUtils.removeLastChar(productPrices));		
		script += String.format("var %s = \"%s\";\n", PARAM_ORDER_QUANTITY,StringUtils.removeLastChar(quantities));		
	
		// This is true for any non-empty order, since the else branch also appends. The travel
		// vars are written even with no travel items, and skipped only for an order with no items.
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
		
		return script;	}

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
