package com.rm.affilinet.webservice.models;

/**
 * Pairs a data field name with a filter value; both stay null until set.
 */
public class WSFilterQuery {

	/** Name of the data field on which the filter should be executed. */
	private String dataField;

	/** Filter value. */
	private String filterValue;

	public String getDataField() {
		return dataField;
	}

	public void setDataField(String dataField) {
		this.dataField = dataField;
	}

	public String getFilterValue() {
		return filterValue;
	}

	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}

	/**
	 * The form in which the service takes a filter query: dataField:filterValue.
	 */
	@Override
	public String toString() {
		return dataField + ":" + filterValue;
	}

}
