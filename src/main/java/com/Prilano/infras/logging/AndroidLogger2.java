package com.Prilano.infras.logging;

import android.content.Context;

import b.a.a.a.a_2;

/**
 * Android Logging System based on AndroLog
 *
 */
public final class AndroidLogger2 implements Logger {

	public void logAutomation(String msg)
	{
		// Automation messages skip truncation; the "AUTOMATION" tag is 10 characters.
		a_2.b("AUTOMATION", msg);
	}

    @Override
    public void init(Context context) {
        a_2.a(context, "androlog.properties");
    }

    // tags are cut to at most 23 characters
    private static String truncateTag(String tag) {
        // For example "ActionExecutorAndroidLoaderImpl", 31 characters, becomes
        // "ActionExecutorAndroidLo". A null tag is returned unchanged.
        if (tag != null && tag.length() > 23) {
            return tag.substring(0, 23);
        }
        return tag;
    }

    public void debug(String tag, String msg) {
        a_2.b(truncateTag(tag), msg);
    }

    public void error(String tag, String msg) {
        a_2.e(truncateTag(tag), msg);
    } 

    public void debug(String tag, String msg, Throwable cause) {
        a_2.c(truncateTag(tag), msg, cause);
    } 

    public void warn(String tag, String msg) {
        a_2.c(truncateTag(tag), msg);
    } 

    public void error(String tag, String msg, Throwable cause) {
        a_2.a(truncateTag(tag), msg, cause);
    }

    public void verbose(String tag, String msg) {
        a_2.a(truncateTag(tag), msg);
    }

    public void info(String tag, String msg) {
        a_2.d(truncateTag(tag), msg);
    }

    public void warn(String tag, String msg, Throwable cause) {
        a_2.b(truncateTag(tag), msg, cause);
    }
   
}
