/*
 * Holds one facet: the field it groups on and the list of values under it, each stored and
 * returned as given.
 */
package com.rm.affilinet.webservice.models;

import java.util.List;

public class WSFacet {

	/** Name of the facet. */
	private String field;

	/** List of facet values. */
	private List<WSFacetValue> values;

	public String getField() {
		return field;
	}

	public void setField( String _field ) {
		this.field = _field;
	}

	public List<WSFacetValue> getValues() {
		return values;
	}

	public void setValues(List<WSFacetValue> values) {
		this.values = values;
	}

}
