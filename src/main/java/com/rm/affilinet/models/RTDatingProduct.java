package com.rm.affilinet.models;

/**
 * A dating product, sent with the customer who views it.
 */
public class RTDatingProduct extends RTProduct {

	public Customer customer;

	public static class Customer {
		public String gender;
		public String ageRange;
		public String zipCode;
		public boolean wasLoggedIn;
	}
}
