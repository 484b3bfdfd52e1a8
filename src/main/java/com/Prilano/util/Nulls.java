package com.Prilano.util;

import java.util.Collections;
import java.util.List;

public final class Nulls {
	
	/**
	 * Returns a non-null string.
	 * If s is null, returns empty string.
	 * Otherwise, returns s.
	 * 
	 * @param s the string to check
	 * @return A non-null string
	 */
	public static String orEmpty(final String s) {
		return s != null ? s : "";
	}
	
	/**
	 * Returns a non-null list
	 * If list is null, returns an empty list
	 * Otherwise, returns list
	 * 
	 * @param list the list to check
	 * @return A non-null list
	 */
	public static <T> List<T> orEmptyList(final List<T> list) {
		// The empty list returned for null cannot be modified, so only a non-null argument gives a
		// list callers can add to.
		return list == null ? Collections.<T>emptyList() : list;
	}
	
	/**
	 * Returns a non-null int
	 * If i is null, returns 0.
	 * Otherwise, returns i.
	 * 
	 * @param i the value to check
	 * @return A non-null int
	 */
	public static int intOrZero(final Integer i) {
		// Unboxing happens only after the null check, so null never throws here.
		return i == null ? 0 : i.intValue();
	}

	/**
	 * Returns a non-null long
	 * If i is null, returns 0.
	 * Otherwise, returns i.
	 * 
	 * @param i the value to check
	 * @return A non-null long
	 */
	public static long longOrZero(final Long i) {
		// The int literal 0 widens to 0L.
		return i == null ? 0 : i.longValue();
	}
}
