/*
 * Pairs each log level with an android.util.Log priority number and a text label. getLogLevel
 * parses a label back to a level.
 */
package com.ixletor.core.config.exposed.logging;

import android.util.Log;

public enum LogLevel {
	/**
	 * PERF shares Log.VERBOSE with VERBOSE, so by number it ranks as verbose. ALL and OFF use the int
	 * extremes to sit below and above every other level.
	 */
	ALL(Integer.MIN_VALUE, "ALL"), VERBOSE(Log.VERBOSE, "VERBOSE"), DEBUG(Log.DEBUG, "DEBUG"), INFO(
			Log.INFO, "INFO"), WARN(Log.WARN, "WARN"), ERROR(Log.ERROR, "ERROR"), PERF(Log.VERBOSE,
			"PERFORMANCE"), OFF(Integer.MAX_VALUE, "OFF");

	private final int mLevel;
	private final String mDescription;

	private LogLevel(final int level, final String description) {
		this.mLevel = level;
		this.mDescription = description;
	}

	public final int getLevel() {
		return mLevel;
	}

	/**
	 * Matching ignores case. A null label or "off" gives OFF. Labels "all" through "error" give
	 * their level. Any other label returns defaultLogLevel unchanged; this includes "performance",
	 * since no branch maps to PERF. For example, ("warn", INFO) gives WARN, ("loud", INFO) gives
	 * INFO, and (null, INFO) gives OFF.
	 */
	public static LogLevel getLogLevel(final String label,
			LogLevel defaultLogLevel) {

		if (label != null && !label.equalsIgnoreCase(OFF.mDescription)) {
			if (label.equalsIgnoreCase(ALL.mDescription)) {
				defaultLogLevel = ALL;
			} else if (label.equalsIgnoreCase(VERBOSE.mDescription)) {
				defaultLogLevel = VERBOSE;
			} else if (label.equalsIgnoreCase(DEBUG.mDescription)) {
				defaultLogLevel = DEBUG;
			} else if (label.equalsIgnoreCase(INFO.mDescription)) {
				defaultLogLevel = INFO;
			} else if (label.equalsIgnoreCase(WARN.mDescription)) {
				defaultLogLevel = WARN;
			} else if (label.equalsIgnoreCase(ERROR.mDescription)) {
				defaultLogLevel = ERROR;
			}
		} else {
			defaultLogLevel = OFF;
		}

		return defaultLogLevel;
	}
}
