/*
 * Wraps a delegate logger with a format string that combines the current thread's name with the
 * message. The constructor requires both arguments to be non-null.
 */
package com.ixletor.core.config.exposed.logging;

import java.util.Map;

import org.apache.commons.lang3.Validate;

public class ThreadLogger implements ILogger {

	private final ILogger mLogger;
	private final String mFormatString;

	public ThreadLogger(final ILogger logger, final String formatString) {
		Validate.notNull(logger, "logger");
		Validate.notNull(formatString, "formatString");
		this.mLogger = logger;
		this.mFormatString = formatString;
	}

	@Override
	public void v(final String message, final Object... args) {
		this.format(message);
	}

	@Override
	public void d(final String message, final Object... args) {
		this.format(message);
	}

	@Override
	public void i(final String message, final Object... args) {
		this.format(message);
	}

	@Override
	public void w(final String message, final Object... args) {
		this.format(message);
	}

	@Override
	public void e(final String message, final Object... args) {
		this.format(message);
	}

	@Override
	public void p(final String tag, final Map<String, Object> mapData,
			final String message, final Object... args) {
		this.format(message);
	}

	@Override
	public ILogger getDecorated() {
		return mLogger;
	}

	/**
	 * The thread name is the first format argument and the message is the second. With "[%s] %s",
	 * the message "start" on thread "main" becomes "[main] start". A format string that needs more
	 * than two arguments throws MissingFormatArgumentException. The message's own args are not
	 * applied here.
	 */
	private String format(final String message) {
		return String.format(mFormatString, Thread.currentThread().getName(),
				message);
	}
}
