package com.rm.affilinet.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {

	/**
	 * Prints a formatted ISO8601 date with timezone
	 * @param d Date to format
	 * @return Formatted date
	 */
	public static String dateToISO8601String(Date d)
	{
		// Locale.US keeps the digits ASCII whatever the device language; the offset is that of the
		// device default time zone.
		DateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US );
	    simpleDate.setTimeZone(TimeZone.getDefault());
	    return simpleDate.format(d);
	}
	
	/**
	 * Prints a formatted date with the format yyyy-MM-ddTHH:mm:ss
	 * @param d Date to format
	 * @return Formatted date
	 */
	public static String dateToAffilinetRequestTimestamp( Date d )
	{
		// No offset is written, so the string is the device's local time.
		DateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US );
		simpleDate.setTimeZone(TimeZone.getDefault());
	    return simpleDate.format(d);
	}
	
	/**
	 * Returns the substring from regex
	 * @param string String to search
	 * @param regex Regex pattern
	 * @return Substring
	 */
	private static String getSubStringFromRegex( String string, String regex )
	{		
		Pattern p = Pattern.compile( regex );
		Matcher m = p.matcher( string );
		// group(0) is the whole match; the first match wins and null means no match.
		if( m.find() )
			return m.group(0);
		else
			return null;
	}
	
	/**
	 * Generate a date from affilinet response date:
	 * ( datatype: /Date(1390212680127+0000)/ )
	 */
	public static Date dateFromAffilinetResponseTimestamp( String date )
	{
		Date retDate = null;
		
		// The first 10 digits are taken as seconds, so the milliseconds are dropped: 1390212680127
		// gives 1390212680.
		String timestampStr = getSubStringFromRegex(date, "[0-9]{10}");
		// The offset must be there, but the milliseconds are UTC already: it only names the
		// sender's zone and leaves the instant as it is.
		String timezoneStr = getSubStringFromRegex(date, "[+-][0-9]{2}");
		
		// Returns null when either part is missing.
		if( timestampStr != null && timezoneStr != null )
		{
			long timestamp = Long.parseLong(timestampStr);
			
		    retDate = new Date( timestamp * 1000 );
		}	
		return retDate;
	}
	
}
