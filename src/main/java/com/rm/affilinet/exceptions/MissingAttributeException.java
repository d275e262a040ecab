package com.rm.affilinet.exceptions;

/**
 * Thrown when a request lacks an attribute that it needs; the message names it.
 */
public class MissingAttributeException extends Exception {

	private static final long serialVersionUID = 1L;

	public MissingAttributeException(String message) {
		super(message);
	}
}
