/*
 * Holds the media id and source used for event reporting, both set once in the constructor as
 * given, with null allowed, and then only read back.
 */
package com.ixletor.vstb.exposed.model.media;

public class EventReportingIdentifier {

    private String eventMediaId;
    private String eventSource;

    public EventReportingIdentifier(String eventMediaId, String eventSource) {
        this.eventMediaId = eventMediaId;
        this.eventSource = eventSource;
    }

    /**
     * @return eventMediaId
     */
    public String getEventMediaId() {
        return eventMediaId;
    }

    /**
     * @return eventSource
     */
    public String getEventSource() {
        return eventSource;
    }
}
