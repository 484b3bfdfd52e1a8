package com.ixletor.core.config.exposed.util;

import com.ixletor.core.config.exposed.logging.AndroidLogger;
import com.ixletor.core.config.exposed.logging.ILogger;

/**
 * Utility class for manipulating loggers
 */
public final class LoggerUtils {

	/**
	 * Private constructor prevents instantiation
	 */
	private LoggerUtils() {
	}

	/**
	 * Obtain the user logger from a logger that might optionally be an android
	 * logger.
	 * 
	 * @param logger
	 *            the logger from which we want to extract the user logger
	 * @return logger the user logger that is contained within the logger or
	 *         null if no android logger is found in the logger chain
	 */
	public static ILogger getUserLogger(ILogger logger) {
		ILogger userLogger = null;

		if (logger != null) {
			final ILogger targetLogger = getDecoratedLogger(logger,
					AndroidLogger.class);
			if (targetLogger != null) {
				// The cast holds because getDecoratedLogger only returns an object whose class is
				// exactly the one asked for.
				userLogger = ((AndroidLogger) targetLogger).getUserLogger();
			}
		}
		return userLogger;
	}

	/**
	 * Attempts to find an instance of a specific logger class that is used
	 * internally by the logger object.
	 * 
	 * Depending on the current configured logger set, a logger object may
	 * consists of a number of different levels that decorates each other.
	 * 
	 * @param logger
	 *            the logger object
	 * @param targetLoggerClass
	 *            the optional logger target to be searched for.
	 * @return the optional target logger found
	 */
	public static ILogger getDecoratedLogger(ILogger logger,
			@SuppressWarnings("rawtypes") Class targetLoggerClass) {
		ILogger result = null;
		// Returns null when either argument is null or when nothing in the chain matches.
		if (logger != null && targetLoggerClass != null) {
			ILogger loggerCandidate = logger;
			while (loggerCandidate != null) {
				// This is an exact class comparison, so subclasses are not matched. The first
				// match from the outermost logger wins.
				if (loggerCandidate.getClass() == targetLoggerClass) {
					result = loggerCandidate;
					break;
				}
				// The getDecorated chain must end in null, or this loop never terminates.
				loggerCandidate = loggerCandidate.getDecorated();
			}
		}
		return result;
	}

}
