package com.ixletor.core.config.exposed.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Utility class for performing math functionality
 */
public final class MathUtils {
	
	/**
	 * Private constructor prevents instantiation
	 */
	private MathUtils() {
		
	}
	
	/**
	 * Perform rounding of a double to a certain number of decimal places.
	 * 
	 * This method uses BigDecimal to perform the actual rounding.
	 * @param decimal The double to round
	 * @param numDecimals The number of decimal places to keep.
	 * @return The rounded double
	 */
	public static double roundDoubleDecimals(double decimal, int numDecimals) {
		// A negative numDecimals returns the value unrounded.
		return (numDecimals >= 0) ? getRoundedDoubleDecimals(decimal, numDecimals).doubleValue() : decimal;		
	}
	
	/**
	 * Perform rounding of a double to a certain number of decimal places.
	 * 
	 * This method uses BigDecimal to perform the actual rounding.
	 * @param decimal The double to round
	 * @param numDecimals The number of decimal places to keep.
	 * @return The rounded string representation of the double
	 */
	public static String roundDoubleDecimalsToString(double decimal, int numDecimals) {
		// The string keeps trailing zeros: 1.5 with two places gives "1.50".
		return (numDecimals < 0) ? String.valueOf(decimal) : getRoundedDoubleDecimals(decimal, numDecimals).toString();
	}
	
	/**
	 * Perform rounding of a double to a certain number of decimal places.
	 * 
	 * This method uses BigDecimal to perform the actual rounding.
	 * @param decimal The double to round
	 * @param numDecimals The number of decimal places to keep.
	 * @return The rounded big decimal
	 */
	private static BigDecimal getRoundedDoubleDecimals(double decimal, int numDecimals) {
		// BigDecimal.valueOf goes through Double.toString, so 2.675 rounds to 2.68 at two places.
		// HALF_UP rounds ties away from zero, so -1.25 gives -1.3 at one place. NaN and infinities
		// throw NumberFormatException.
		return BigDecimal.valueOf(decimal).setScale(numDecimals, RoundingMode.HALF_UP);
	}

}
