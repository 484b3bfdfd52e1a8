package com.ixletor.core.config.exposed.concurrent;

import java.util.concurrent.ThreadFactory;

/**
 *
 * Default Thread factory that implements a 'good-practice' of naming threads in Thread pool
 *
 */
public class NamedThreadFactory implements ThreadFactory
{
	private static final String APPENDIX = "-Thread";

	private final String mName;

	/**
	 * @param name The name to be used in making the Thread name
	 */
	public NamedThreadFactory(String name)
	{
		mName = name;
	}

	@Override
	public Thread newThread(Runnable runnable)
	{
		Thread result = new Thread(runnable);
		// Every thread from one factory gets the same name; "Net" gives "Net-Thread" for each.
		result.setName(mName + APPENDIX);
		return (result);
	}
}
