package com.ixletor.ael.exposed.components.eventlogging.plugin;

import com.ixletor.ael.exposed.components.eventlogging.BaseEvent;

public interface EventProducer
{
	// Notified whenever the producer has logged an event.
	public static interface Callback
	{
		public void onEventLogged(BaseEvent event);
	}

	/**
	 * EventReporter passes itself here when the producer is added and passes null when it is
	 * removed.
	 */
	public void setCallback(Callback callback);
	public Callback getCallback();
}
