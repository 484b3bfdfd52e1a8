package com.ixletor.ael.exposed.components.eventlogging.concrete;

import com.ixletor.ael.exposed.components.eventlogging.BaseEvent;

import org.json.JSONObject;

/**
 * Event whose type and attributes are both chosen by the caller.
 */
public class CustomEvent implements BaseEvent
{
    final String mEventType;
    final JSONObject mEventAttributes;

    /**
     * Creates a JSONObject based event. This allows for logging of arbitrary events;
     * the caller is responsible for the content of the JSONObject.
     * @param eventType, a human readable string for this event.
     * @param eventAttributes, the attributes of this event.
     */
    public CustomEvent(String eventType, JSONObject eventAttributes)
    {
        mEventType = eventType;
        // Create an internal reference to this JSONObject so that values may be read out
        mEventAttributes = eventAttributes;
    }

    @Override
    public String getEventType()
    {
        return mEventType;
    }

    @Override
    public JSONObject getAttributes()
    {
        // This returns the caller's own object. EventReporter's user-info merge writes into it,
        // and changes the caller makes after construction appear in the log.
        return mEventAttributes;
    }

    @Override
    public String toString()
    {
        return "CustomEvent{" +
            "mEventType='" + mEventType + '\'' +
            ", mEventAttributes=" + mEventAttributes +
            '}';
    }
}
