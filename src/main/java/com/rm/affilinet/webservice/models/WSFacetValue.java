package com.rm.affilinet.webservice.models;

/**
 * One value of a facet and the number of products that have it.
 */
public class WSFacetValue {
	
	private String	name;
	private int	count;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}

}
