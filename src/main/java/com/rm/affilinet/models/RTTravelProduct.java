package com.rm.affilinet.models;

import java.util.Date;

/**
 * A travel product, sent with its journey.
 */
public class RTTravelProduct extends RTProduct {
	public Date departureDate;
	public Date endDate;
	public String productType;
	public boolean kids;
	public int numberOfAdults;
	public String hotelCategory;
	public String pointOfDeparture;
	public String pointOfDestination;
}
