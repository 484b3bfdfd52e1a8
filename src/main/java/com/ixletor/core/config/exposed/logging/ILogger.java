package com.ixletor.core.config.exposed.logging;

import com.ixletor.core.config.exposed.error.StackTraceException;

import java.util.Map;

/**
 * An implementation may wrap another logger. getDecorated returns that wrapped logger, or null
 * when there is none.
 */
public interface ILogger {

	public void v(String message, Object... args);

	public void d(String message, Object... args);

	public void i(String message, Object... args);

	public void w(String message, Object... args);

	public void e(String message, Object... args);

	public default void v(Throwable throwable) {
		v(String.valueOf(throwable), throwable);
	}

	public default void e(Throwable throwable) {
		e(String.valueOf(throwable), throwable);
	}

	/**
	 * @param withStackTrace whether the stack of the caller is logged too
	 */
	public default void e(boolean withStackTrace, String message) {
		if (withStackTrace) {
			e(message, new StackTraceException());
		} else {
			e(message);
		}
	}

	/**
	 * @param withStackTrace whether the stack trace of the throwable is logged, or only the
	 *                       throwable itself
	 */
	public default void e(boolean withStackTrace, Throwable throwable) {
		if (withStackTrace) {
			e(throwable);
		} else {
			e(String.valueOf(throwable));
		}
	}

	public void p(String tag, final Map<String, Object> mapData,
			final String message, final Object... args);

	public ILogger getDecorated();
}
