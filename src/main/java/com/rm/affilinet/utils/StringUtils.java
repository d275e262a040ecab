package com.rm.affilinet.utils;

public class StringUtils {

	/**
	 * Removes the last character; an empty string stays empty.
	 */
	public static String removeLastChar(String s) {
		return s.isEmpty() ? s : s.substring(0, s.length() - 1);
	}

	/**
	 * Removes the first character; an empty string stays empty.
	 */
	public static String removeFirstChar(String s) {
		return s.isEmpty() ? s : s.substring(1);
	}
}
