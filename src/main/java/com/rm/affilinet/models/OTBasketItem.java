package com.rm.affilinet.models;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One line of a tracked basket.
 */
public class OTBasketItem {
	public String articleNumber;
	public String productName;
	public String category;
	public int quantity;
	public double singlePrice;

	/**
	 * A line needs its article number, product name and category, and a quantity above 0.
	 */
	public boolean isValid() {
		return articleNumber != null && productName != null && category != null && quantity > 0;
	}

	/**
	 * The fields as key=value pairs joined by "&", each value URL-encoded.
	 */
	public String toUrlEncodedString() {
		try {
			return "ArticleNb=" + URLEncoder.encode(articleNumber, "UTF-8")
					+ "&ProductName=" + URLEncoder.encode(productName, "UTF-8")
					+ "&Category=" + URLEncoder.encode(category, "UTF-8")
					+ "&Quantity=" + quantity
					+ "&SinglePrice=" + singlePrice;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
