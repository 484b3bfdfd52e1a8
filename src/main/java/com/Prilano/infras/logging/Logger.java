package com.Prilano.infras.logging;

import android.content.Context;

/**
 * Abstraction of the logging framework.
 *
 */
public interface Logger {

    /**
     * AndroidLogger2 reads its configuration from androlog.properties here.
     */
    public void init(Context context);

	/**
	 * Logs a message at debug level under the AUTOMATION tag.
	 * @param message A message to be logged.
	 */
	public void logAutomation(String message);
	
    /**
     * Implementations may shorten tags; AndroidLogger2 keeps at most 23 characters.
     */
    public void debug(String tag, String msg);

    public void debug(String tag, String msg, Throwable cause);
    
    public void error(String tag, String msg);

    public void error(String tag, String msg, Throwable cause);
    
    public void warn(String tag, String msg);
    
    public void warn(String tag, String msg, Throwable cause);

    public void verbose(String tag, String msg);

    public void info(String tag, String msg);
}
