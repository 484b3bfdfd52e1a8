package com.ixletor.vstb.eventlogger.exposed.client.events.model;

/**
 * The content the client application shows or plays when an event is logged.
 */
public class ClientContentParam {

    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
