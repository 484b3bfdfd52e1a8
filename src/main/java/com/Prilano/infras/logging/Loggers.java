package com.Prilano.infras.logging;

/**
 * Registry of Loggers.
 */
public interface Loggers {
	/**
	 * Android Logger implementation
	 */
	Logger logger = new AndroidLogger2();
}
