/*
 * Read-only view of a device session: an id, a timestamp and four JSON blocks for event reporting,
 * image resizing, DRM and extended attributes, plus two key strings for each of the first two
 * groups.
 */
package com.ixletor.vstb.exposed.model.core;

import org.json.JSONObject;

public interface DeviceSession {

    String EVENT_REPORTER_SERVER_URL_KEY = "serverUrl";
    String EVENT_REPORTER_AUTH_TOKEN_KEY = "authToken";

    String IMAGE_RESIZER_TOKEN_KEY = "imageResizerToken";
    String IMAGE_RESIZER_ENABLED_KEY = "imageResizerEnabled";

    String getDeviceSessionId();

    long getTimestamp();

    JSONObject getEventReportingConfiguration();

    JSONObject getImageResizerConfiguration();

    JSONObject getDRMAttributes();

    JSONObject getExtendedAttributes();
}
