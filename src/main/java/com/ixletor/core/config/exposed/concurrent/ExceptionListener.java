package com.ixletor.core.config.exposed.concurrent;

/**
 *
 * To handle any uncaught exceptions in an more advance way
 */
public interface ExceptionListener
{

	/**
	 * @param t
	 *            The Uncaught Exception
	 */
	public void uncaughtException(Throwable t);
}
