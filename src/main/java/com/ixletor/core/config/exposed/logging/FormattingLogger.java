/*
 * Decorates another logger with printf-style formatting of messages. When the last argument is a
 * Throwable, it is split off and its stack trace is appended on a new line. Each level method,
 * including p, passes its message and args to formatMessage, which calls formatArgs. The
 * constructor rejects a null delegate through Validate.notNull, which throws NullPointerException.
 */
package com.ixletor.core.config.exposed.logging;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public class FormattingLogger implements ILogger {

	private final ILogger logger;

	public FormattingLogger(final ILogger logger) {
		Validate.notNull(logger, "logger");
		this.logger = logger;
	}

	@Override
	public void v(final String message, final Object... args) {
		this.formatMessage(message, args);
	}

	@Override
	public void d(final String message, final Object... args) {
		this.formatMessage(message, args);
	}

	@Override
	public void i(final String message, final Object... args) {
		this.formatMessage(message, args);
	}

	@Override
	public void w(final String message, final Object... args) {
		this.formatMessage(message, args);
	}

	@Override
	public void e(final String message, final Object... args) {
		this.formatMessage(message, args);
	}

	@Override
	public void p(final String tag, final Map<String, Object> mapData,
			final String message, final Object... args) {
		this.formatMessage(message, args);
	}

	@Override
	public ILogger getDecorated() {
		return logger;
	}

	private String formatMessage(final String message, final Object... args) {
		// Example: ("failed %s", "x", ex) formats "failed %s" with ["x"], giving "failed x", then
		// appends '\n' and the stack trace text of ex. A null or empty args array takes the simple
		// path.
		if (args != null && args.length > 0
				&& args[args.length - 1] instanceof Throwable) {
			// A message with an exception
			final Object[] messageArgs = Arrays.copyOf(args, args.length - 1);
			final Throwable t = (Throwable) args[args.length - 1];
			return this.formatArgs(message, messageArgs) + '\n'
					+ Log.getStackTraceString(t);
		} else {
			// A simple message
			return this.formatArgs(message, args);
		}

	}

	/**
	 * If String.format throws, for example when "count %d" is given "abc", the result falls back
	 * to the message followed by the array text: "count %d[abc]". If building that text throws
	 * too, such as from an argument's toString, only the argument count is added: "count %d [1
	 * args]".
	 */
	private String formatArgs(final String message, final Object... args) {
		try {
			return String.format(message, args);
		} catch (final RuntimeException ex1) {
			try {
				return message + Arrays.toString(args);
			} catch (final RuntimeException ex2) {
				return message + " [" + args.length + " args]";
			}
		}
	}
}
