/*
 * Registers itself as the VSTB Event Logger notifier on construction. It then forwards each event
 * the logger is about to log to the AEL callback as a CustomEvent keyed by the event id as a
 * string. Before forwarding, it flags the attributes as coming from the VSTB logger so
 * VstbEventLoggerConsumer discards them. It skips events the consumer marked as AEL-produced, so
 * events do not loop between the two systems.
 */
package com.ixletor.ael.exposed.components.eventlogging.vstb;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.ael.exposed.components.eventlogging.concrete.CustomEvent;
import com.ixletor.ael.exposed.components.eventlogging.plugin.EventProducer;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.eventlogger.exposed.BaseEvent;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.IEventLoggerNotifier;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches Vstb Events to log
 */
public class VstbEventLoggerProducer implements EventProducer, IEventLoggerNotifier
{
	/**
	 * Null until setCallback is called, while registration already happens in the constructor.
	 * Events arriving in between are parsed and flagged but not forwarded.
	 */
	private Callback mProducerCallback;
	private static final String KEY_IS_SOURCE_VSTB_EVENTLOGGER = "IS_SOURCE_VSTB_EVENTLOGGER";

	public VstbEventLoggerProducer()
	{
		EventLoggerManager.setEventNotifier(this);
	}

	@Override
	public void setCallback(Callback callback)
	{
		this.mProducerCallback = callback;
	}

	@Override
	public Callback getCallback()
	{
		return this.mProducerCallback;
	}

	/**
	 * Returns true on every path, including a JSON parse failure. For example, a non-AEL event
	 * with id 7 reaches the callback as CustomEvent("7", attributes with the source flag set).
	 */
	@Override
	public boolean onWillLogEvent(BaseEvent concreteBaseEvent, String baseEventJson)
	{
		try
		{
			final JSONObject eventAttributes = JSONObjectInstrumentation.init(baseEventJson);
			
			if(VstbEventLoggerConsumer.isAelProducedEvent(concreteBaseEvent))
			{
				//Ignore event thus, not passed back to AEL to be consumed
				CoreManager.aLog();
			}
			else
			{
				// The flag must be set before the callback so that, when AEL routes the event back
				// to the consumer, isEventSourceVstbEventLogger sees it and discards it.
				setSourceVstbEventLogger(eventAttributes);
				
				if (mProducerCallback != null)
				{
					mProducerCallback.onEventLogged(new CustomEvent(Integer.toString(concreteBaseEvent.getEventId()), eventAttributes));
				}
			}
		}
		catch (JSONException e)
		{
			CoreManager.aLog();
		}
		
		// Event was consumed
		return true;
	}
	
	@Override
	public ClientContentParam getClientContentParam(BaseEvent event)
	{
		return null;
	}
	
	@Override
	public void onWillSendEvents(String url, Object payload)
	{
	}
	
	@Override
	public void onDidSendEvents(String url, Object payload)
	{
	}
	
	static boolean isEventSourceVstbEventLogger(JSONObject attributes)
	{
		// optBoolean gives false when the key is missing or not a boolean, so only events flagged
		// by setSourceVstbEventLogger match.
		return attributes.optBoolean(KEY_IS_SOURCE_VSTB_EVENTLOGGER);
	}

	private static void setSourceVstbEventLogger(JSONObject event)
	{
		try
		{
			// A failed put is only logged, so the event is still forwarded without the flag.
			event.put(KEY_IS_SOURCE_VSTB_EVENTLOGGER, true);
		}
		catch (JSONException e)
		{
			CoreManager.aLog();
		}
	}
}
