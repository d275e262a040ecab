package com.rm.affilinet.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A completed order as the checkout tag sends it.
 */
public class RTOrder {
	public String orderId;
	public double total;
	public List<RTOrderItem> items = new ArrayList<RTOrderItem>();
}
