/*
 * Sends every log call to androlog's Log, cutting tags to 23 characters except for the fixed
 * AUTOMATION tag. init must be given a context so androlog can load its androlog.properties
 * settings.
 */
package com.Prilano.infras.logging;

import android.content.Context;

import de.akquinet.android.androlog.Log;

/**
 * Android Logging System based on AndroLog
 *
 */
public final class AndroidLogger2 implements Logger {

	/**
	 * Always logs at debug level under the AUTOMATION tag.
	 */
	public void logAutomation(String msg)
	{
		Log.d("AUTOMATION", msg);
	}

    @Override
    public void init(Context context) {
        Log.init(context, "androlog.properties");
    }

    // tags are cut to at most 23 characters
    private static String truncateTag(String tag) {
        // A null tag is passed on unchanged; a 30-character tag keeps its first 23 characters.
        if (tag != null && tag.length() > 23) {
            return tag.substring(0, 23);
        }
        return tag;
    }

    public void debug(String tag, String msg) {
        Log.d(truncateTag(tag), msg);
    }

    public void error(String tag, String msg) {
        Log.e(truncateTag(tag), msg);
    } 

    public void debug(String tag, String msg, Throwable cause) {
        Log.d(truncateTag(tag), msg, cause);
    } 

    public void warn(String tag, String msg) {
        Log.w(truncateTag(tag), msg);
    } 

    public void error(String tag, String msg, Throwable cause) {
        Log.e(truncateTag(tag), msg, cause);
    }

    public void verbose(String tag, String msg) {
        Log.v(truncateTag(tag), msg);
    }

    public void info(String tag, String msg) {
        Log.i(truncateTag(tag), msg);
    }

    public void warn(String tag, String msg, Throwable cause) {
        Log.w(truncateTag(tag), msg, cause);
    }
   
}
