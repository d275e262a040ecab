package com.rm.affilinet.models;

/**
 * The reward of an order: its mode and the number of the rate in the program.
 */
public class OTOrderRate {
	public OTRateMode rateMode;
	public int rateNumber;
}
