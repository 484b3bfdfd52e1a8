package com.ixletor.core.config.exposed.util;

import java.util.Date;

/**
 * Utility class for date and time manipulation and validation
 */
public final class DateUtils {
	
	/**
	 * Private constructor prevents instantiation
	 */
	private DateUtils() {}
	
	/**
	 * Determines if a date has expired
	 * @param date the date object to check for expiry
	 * @return true if the date has expired, false otherwise
	 */
	public static boolean isDateExpired(Date date) {
		// A null date counts as expired, and so does a date equal to the current millisecond.
		return (date == null) || (date.getTime() <= (new Date()).getTime());
	}
	
	/**
	 * Determines if a date has not expired
	 * @param date the date object to check for expiry
	 * @return true if the date has not expired, false otherwise
	 */
	public static boolean isDateNotExpired(Date date) {
		return !isDateExpired(date);
	}
	
}
