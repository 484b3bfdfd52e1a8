package com.ixletor.core.config.exposed.logging;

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

	public void p(String tag, final Map<String, Object> mapData,
			final String message, final Object... args);

	public ILogger getDecorated();
}
