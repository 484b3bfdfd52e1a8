/*
 * An ILogger whose logging methods all ignore their input and whose getDecorated returns null. It
 * can be passed wherever an ILogger is required when no output is wanted.
 */
package com.ixletor.core.config.exposed.logging;

import java.util.Map;

public class ILoggerModel implements ILogger {

	@Override
	public void v(String message, Object... args) {

	}

	@Override
	public void d(String message, Object... args) {

	}

	@Override
	public void i(String message, Object... args) {

	}

	@Override
	public void w(String message, Object... args) {

	}

	@Override
	public void e(String message, Object... args) {

	}

	@Override
	public void p(String tag, Map<String, Object> mapData, String message,
			Object... args) {
	}

	@Override
	public ILogger getDecorated() {
		return null;
	}

}
