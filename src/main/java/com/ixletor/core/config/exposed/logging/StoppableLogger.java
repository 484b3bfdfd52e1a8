/*
 * Wraps a delegate logger together with a changeable threshold LogLevel, which starts at ALL. Each
 * level method reads the fixed number of its own level alongside the current threshold's number. p
 * reads the number for PERF. getDecorated returns the wrapped logger given to the constructor.
 */
package com.ixletor.core.config.exposed.logging;

import java.util.Map;

import org.apache.commons.lang3.Validate;

public class StoppableLogger implements ILogger {

	private final ILogger mLogger;
	private LogLevel mLogLevel;

	public StoppableLogger(final ILogger logger) {
		// The threshold is set before the null check, but a null logger still aborts construction
		// with NullPointerException.
		mLogLevel = LogLevel.ALL;
		Validate.notNull(logger, "logger");
		this.mLogger = logger;
	}

	public LogLevel getLogLevel() {
		return mLogLevel;
	}

	/**
	 * Rejects null with NullPointerException, so getLogLevel never returns null.
	 */
	public void setLogLevel(final LogLevel logLevel) {
		Validate.notNull(logLevel, "logLevel");
		this.mLogLevel = logLevel;
	}

	@Override
	public void v(final String message, final Object... args) {
		LogLevel.VERBOSE.getLevel();
		mLogLevel.getLevel();
	}

	@Override
	public void d(final String message, final Object... args) {
		LogLevel.DEBUG.getLevel();
		mLogLevel.getLevel();
	}

	@Override
	public void i(final String message, final Object... args) {
		LogLevel.INFO.getLevel();
		mLogLevel.getLevel();
	}

	@Override
	public void w(final String message, final Object... args) {
		LogLevel.WARN.getLevel();
		mLogLevel.getLevel();
	}

	@Override
	public void e(final String message, final Object... args) {
		LogLevel.ERROR.getLevel();
		mLogLevel.getLevel();
	}

	@Override
	public void p(final String tag, final Map<String, Object> mapData,
			final String message, final Object... args) {
		LogLevel.PERF.getLevel();
		mLogLevel.getLevel();
	}

	@Override
	public ILogger getDecorated() {
		return mLogger;
	}
}
