/*
 * Adds a downloaded-content payload to the VSTB-level event properties, exposed as a single getter
 * and setter pair.
 */
package com.ixletor.vstb.eventlogger.hidden.events.property;

import com.ixletor.vstb.eventlogger.hidden.events.model.DownloadContentParam;

public interface DownloadEventProperties extends VstbBaseEventProperties{
    DownloadContentParam getDownloadContent();

    void setDownloadContent(DownloadContentParam value);

}
