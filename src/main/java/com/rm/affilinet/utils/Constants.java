package com.rm.affilinet.utils;

/**
 * This class stores application constants.
 */
public class Constants 
{
	
	/**
	 * Compile-time constant, so code that branches on it is fixed when compiled.
	 */
	static public final boolean DEBUG = true;
	
}
