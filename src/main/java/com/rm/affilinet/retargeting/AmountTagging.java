/*
 * Shared base for tags that carry prices. It holds the parameter names that subclasses write as
 * JavaScript variable names, plus the currency that the add-to-cart and checkout tags require.
 */
package com.rm.affilinet.retargeting;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.models.CurrencyCode;

public abstract class AmountTagging extends RetargetingTagging {
	
	/**
	 * Each value appears verbatim as a var name in the generated script, so changing a value
	 * changes the emitted variable name.
	 */
	public static	String	PARAM_PRODUCT_ID = "product_id";
	public static	String	PARAM_PRODUCT_NAME = "product_name";
	public static	String	PARAM_PRODUCT_PRICE = "product_price";
	public static	String	PARAM_PRODUCT_OLDPRICE = "product_oldprice";
	public static	String	PARAM_PRODUCT_CATEGORY = "product_category";
	public static	String	PARAM_PRODUCT_BRAND = "product_brand";
	
	public static	String	PARAM_PRODUCT_IN_STOCK = "product_inStock";
	public static	String	PARAM_PRODUCT_RATING = "product_rating";
	public static	String	PARAM_PRODUCT_ON_SALE = "product_onsale";
	public static	String	PARAM_PRODUCT_ACCESSORY = "product_accessory";
	public static	String	PARAM_PRODUCT_CLICKURL = "product_clickUrl";
	public static	String	PARAM_PRODUCT_IMAGEURL = "product_imgUrl";
	public static	String	PARAM_PRODUCT_QUANTITIES = "product_quantity";
	
	public static	String	PARAM_CURRENCY = "currency";
	
	public static	String	PARAM_CUSTOMER_GENDER = "customer_gender";
	public static	String	PARAM_CUSTOMER_AGERANGE = "customer_agerange";
	public static	String	PARAM_CUSTOMER_ZIP = "customer_zip";
	public static	String	PARAM_CUSTOMER_USER_LOGGED = "user_log";
	
	/**
	 * The travel names are only written as '|'-joined lists aligned with the product list, one
	 * slot per item.
	 */
	public static	String	PARAM_TRAVEL_START_DATE = "travel_start_date";
	public static	String	PARAM_TRAVEL_END_DATE = "travel_end_date";
	public static	String	PARAM_TRAVEL_PRODUCT_TYPE = "travel_product_type";
	public static	String	PARAM_TRAVEL_KIDS = "travel_kids";
	public static	String	PARAM_TRAVEL_ADULTS = "travel_adults";
	public static	String	PARAM_TRAVEL_HOTEL_CATEGORY = "travel_hotel_category";
	public static	String	PARAM_TRAVEL_DEPARTURE = "travel_departure";
	public static	String	PARAM_TRAVEL_DESTINATION = "travel_destination";

	/**
	 * The constructor does not set this. AddToCartTagging and CheckoutTagging throw
	 * MissingAttributeException when it is still null at validation.
	 */
	public CurrencyCode	currency;
	
	public AmountTagging(Session session) {
		super(session);
	}

}
