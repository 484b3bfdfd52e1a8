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

	/**
	 * Logs at info level, the message tagged with the simple name of its source (the logging
	 * object, or its class).
	 */
	public default void i(Object source, String message, Object... args) {
		i(tagOf(source) + ": " + message, args);
	}

	/**
	 * Logs a warning, the message tagged with the simple name of its source (the logging object,
	 * or its class).
	 */
	public default void w(Object source, String message, Object... args) {
		w(tagOf(source) + ": " + message, args);
	}

	/**
	 * A message whose first argument is text, logged as i(String, Object...) logs it (a text
	 * first argument would otherwise match the tagged form as well).
	 */
	public default void i(String message, String arg, Object... args) {
		i(message, withFirst(arg, args));
	}

	/**
	 * A message whose first argument is text, logged as w(String, Object...) logs it.
	 */
	public default void w(String message, String arg, Object... args) {
		w(message, withFirst(arg, args));
	}

	static String tagOf(Object source) {
		return (source instanceof Class ? (Class<?>) source : source.getClass()).getSimpleName();
	}

	static Object[] withFirst(Object first, Object[] rest) {
		Object[] all = new Object[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return all;
	}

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
