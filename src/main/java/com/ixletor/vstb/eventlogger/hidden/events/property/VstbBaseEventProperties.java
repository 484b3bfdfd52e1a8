/*
 * Extends the base event identity with the payloads every VSTB-level event carries: client
 * content, content, custom key/value JSON and library info. Client content, content and custom
 * data can be replaced through setters, while library info is read-only through this interface.
 */
package com.ixletor.vstb.eventlogger.hidden.events.property;

import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.VstbParam;

import org.json.JSONObject;

/**
 * Vstb level event properties
 */
public interface VstbBaseEventProperties extends BaseEventProperties {
    /**
     * Client Content data
     */
    ClientContentParam getClientContent();

    /**
     * Content data
     */
    ContentParam getContent();

    /**
     * Custom key/value data
     */
    JSONObject getCustomData();

    /**
     * Library info
     */
    VstbParam getVstb();

    void setCustomData(JSONObject createCustomData);

    void setClientContent(ClientContentParam clientContent);

    void setContent(ContentParam content);

}
