package com.ixletor.core.config.exposed.util;

import android.text.TextUtils;

/**
 * Utility class for manipulating and parsing of exceptions
 */
public final class ExceptionUtils {

	/**
	 * Private constructor prevents instantiation
	 */
	private ExceptionUtils() {}
	
	/**
	 * Extract a specific exception that is embedded with the potential chain of
	 * exception thrown from a parent exception
	 * 
	 * @param parentException
	 *            the parent exception thrown from an operation
	 * @param childException
	 *            the type of exception that we are looking for in the parent
	 *            exception chain
	 * @return the exception object of interest in the parent exception chain
	 *         or null if that object is not found in the parent exception
	 *         chain
	 */
	@SuppressWarnings("unchecked")
	public static <T> T extractCustomException(Exception parentException,
			Class<T> childException) {
		T result = null;
		Throwable e = null;
		if (parentException != null) {
			// Walks the chain starting at the parent itself. Matching is by exact class name, so
			// subclasses of childException do not match.
			for (e = parentException; e != null; e = e.getCause()) {
				if (TextUtils.equals(e.getClass().getName(),
						childException.getName())) {
					break;
				}
			}
			// If nothing matched, the loop ends with e null and null is returned.
			result = (T) e;
		}
		return result;
	}

	/**
	 * Obtain a simple name and error message description for the specified exception throwable.
	 * If the exception does not have a cause, it will return the simple name and message of that exception.
	 * If the exception has a cause, it will return the simple name and message of that cause.
	 * @param exception The exception to process.
	 * @return The formatted exception type and error message. For example ParseException:The time given in the log has an invalid format
	 */
	public static String getCausedByDescription(Exception exception) {
		String description = "<unknown>";
		if (exception != null) {
			Throwable cause = exception.getCause();
			if (cause == null) {
				description = exception.getClass().getSimpleName();
				String message = exception.getMessage();
				// Without a cause, the colon is left out when the message is null.
				if (message != null) {
					description += ":" + message;
				}
			} else {
				// Only the direct cause is described, not the root cause. A null message here
				// shows as "null" after the colon.
				description = cause.getClass().getSimpleName() + ":"
						+ cause.getMessage();
			}
		}
		return description;
	}

}
