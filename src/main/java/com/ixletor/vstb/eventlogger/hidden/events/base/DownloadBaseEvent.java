/*
 * Base for download events: adds a download content block to the DRM event fields, and subclasses
 * pass their enum id and name to the constructor.
 */
package com.ixletor.vstb.eventlogger.hidden.events.base;

import com.ixletor.vstb.eventlogger.hidden.events.model.DownloadContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.DownloadEventProperties;

public class DownloadBaseEvent extends DrmBaseEvent implements DownloadEventProperties {

    /**
     * Starts as an empty object, so getDownloadContent returns non-null unless null is set.
     */
    private DownloadContentParam downloadContent = new DownloadContentParam();

    public DownloadBaseEvent(int eventId, String eventName) {
        super(eventId, eventName);
    }

    @Override
    public DownloadContentParam getDownloadContent() {
        return downloadContent;
    }

    @Override
    public void setDownloadContent(DownloadContentParam downloadContent) {
        this.downloadContent = downloadContent;
    }
}
