package com.ixletor.ael.exposed.components.eventlogging;

import org.json.JSONObject;

/**
 * A loggable event: a type string that picks the consumer mapping, plus a JSON attribute object.
 */
public interface BaseEvent
{
    /**
     * @return the event type, used for mapping this event
     * with a platform-specific implementation
     */
    public String getEventType();

    /**
     * @return a JSON Object containing the attributes of the event
     */
    public JSONObject getAttributes();
}
