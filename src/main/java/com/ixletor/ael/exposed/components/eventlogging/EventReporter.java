/*
 * Fans events out from producers to consumers. The constructor wires in one Vstb logger producer,
 * whose callback is this reporter and which is also handed to EventLoggerManager as its notifier,
 * plus one Vstb logger consumer. A producer reports an event through onEventLogged, which logs it
 * and calls logEvent. logEvent offers the event to each consumer in registration order and, if
 * global user info is set, merges that info into the event's attributes before an accepting
 * consumer logs it.
 */
package com.ixletor.ael.exposed.components.eventlogging;

import com.ixletor.ael.exposed.components.eventlogging.plugin.EventConsumer;
import com.ixletor.ael.exposed.components.eventlogging.plugin.EventProducer;
import com.ixletor.ael.exposed.components.eventlogging.vstb.VstbEventLoggerConsumer;
import com.ixletor.ael.exposed.components.eventlogging.vstb.VstbEventLoggerProducer;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;

import java.util.ArrayList;
import java.util.List;

public class EventReporter implements EventProducer.Callback
{
    /**
     * Consumers are offered events in insertion order, and contains() keeps the same consumer from
     * being added twice.
     */
    private final List<EventConsumer> mEventConsumers = new ArrayList<EventConsumer>();
    private final List<EventProducer> mEventProducers = new ArrayList<EventProducer>();

    private GlobalUserEventInfo mGlobalUserEventInfo;

    public EventReporter()
    {
        VstbEventLoggerProducer logProducer = new VstbEventLoggerProducer();
        logProducer.setCallback(this);
        mEventProducers.add(logProducer);
        
        EventLoggerManager.setEventNotifier(logProducer);

        mEventConsumers.add(new VstbEventLoggerConsumer());
    }

    public void addEventConsumer(EventConsumer eventConsumer)
    {
        if (!mEventConsumers.contains(eventConsumer))
        {
            mEventConsumers.add(eventConsumer);
        }
    }

    public void removeEventConsumer(EventConsumer eventConsumer)
    {
        mEventConsumers.remove(eventConsumer);
    }

    public List<EventConsumer> getEventConsumers()
    {
        // Returns a copy, so callers can read the list but adding to or removing from it does not
        // change registration.
        return new ArrayList<EventConsumer>(mEventConsumers);
    }

    public void addEventProducer(EventProducer eventProducer)
    {
        if (!mEventProducers.contains(eventProducer))
        {
            // Only a producer not yet registered gets its callback pointed here, so adding one
            // twice changes nothing.
            eventProducer.setCallback(this);
            mEventProducers.add(eventProducer);
        }
    }

    public void removeEventProducer(EventProducer eventProducer)
    {
        // The callback is cleared even when the producer was never registered.
        eventProducer.setCallback(null);
        mEventProducers.remove(eventProducer);
    }

    public List<EventProducer> getEventProducers()
    {
        return new ArrayList<EventProducer>(mEventProducers);
    }

    /*
     * ==========================================================================
     * Core Behavioral Methods
     * ========================================================================== 
     */
    @Override
    public void onEventLogged(BaseEvent event)
    {
        CoreManager.aLog().d("Event Logged : %s", event);
        logEvent(event);
    }

    public void logEvent(BaseEvent event)
    {
        for (EventConsumer consumer : mEventConsumers)
        {
            if (consumer.canLogEvent(event))
            {
                // The merge sits inside the loop, so it runs once per accepting consumer and
                // writes into whatever object getAttributes returns. Repeated merges put the same
                // keys again.
                if (mGlobalUserEventInfo != null)
                {
                    GlobalUserEventInfo.addGlobalUserEventInfo(mGlobalUserEventInfo, event.getAttributes());
                }
                consumer.logEvent(event);
            }
        }
    }
    /*
     * ==========================================================================
     * Getters and Setters
     * ==========================================================================
     */

    public void setGlobalUserInfo(GlobalUserEventInfo globalUserInfo)
    {
        mGlobalUserEventInfo = globalUserInfo;
    }
}
