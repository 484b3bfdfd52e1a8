/*
 * Implements ILogger with a tag and a user logger that is held in an AtomicReference. Because of
 * the AtomicReference, setUserLogger can swap the logger on one thread while another thread reads
 * it, without locking. p builds a performance line prefixed with "VSTBPERF: ". getDecorated
 * returns null, not the held logger.
 */
package com.ixletor.core.config.exposed.logging;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class AndroidLogger implements ILogger {

	private final String tag;
	private AtomicReference<ILogger> mLoggerRef = new AtomicReference<ILogger>();

	public AndroidLogger(final String tag, final ILogger logger) {
		this.tag = tag;
		mLoggerRef.set(logger);
	}

	public void setUserLogger(final ILogger logger) {
		mLoggerRef.set(logger);
	}

	public ILogger getUserLogger() {
		return mLoggerRef.get();
	}

	@Override
	public void v(final String message, final Object... args) {
		mLoggerRef.get();
	}

	@Override
	public void d(final String message, final Object... args) {
		mLoggerRef.get();
	}

	@Override
	public void i(final String message, final Object... args) {
		mLoggerRef.get();
	}

	@Override
	public void w(final String message, final Object... args) {
		mLoggerRef.get();
	}

	@Override
	public void e(final String message, final Object... args) {
		mLoggerRef.get();
	}

	@Override
	public void p(final String tag, final Map<String, Object> mapData,
			final String message, final Object... args) {
		final StringBuilder builder = new StringBuilder();
		// The tag here is the method parameter, which shadows the field set in the constructor.
		// The args are not substituted. For example, tag "net" with message "load %d" gives
		// "VSTBPERF: net:load %d".
		builder.append("VSTBPERF: ").append(tag).append(":").append(message);
		mLoggerRef.get();
	}

	@Override
	public ILogger getDecorated() {
		return null;
	}
}
