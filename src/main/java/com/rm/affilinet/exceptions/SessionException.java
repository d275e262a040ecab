package com.rm.affilinet.exceptions;

/**
 * Thrown when the session can't take the requests it is given.
 */
public class SessionException extends Exception {

	private static final long serialVersionUID = 1L;

	public SessionException(String message) {
		super(message);
	}
}
