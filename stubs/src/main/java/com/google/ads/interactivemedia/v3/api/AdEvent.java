// Stand-in for the Google IMA SDK type of this name (com.google.ads.interactivemedia.v3.api), an ad
// service that can't be had here. The stand-in serves no ads: see ImaSdkFactory.
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public interface AdEvent {

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    enum AdEventType {
        ALL_ADS_COMPLETED, AD_BREAK_READY, COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, LOG,
        PAUSED, RESUMED, SKIPPED, STARTED
    }

    AdEventType getType();

    Map<String, String> getAdData();
}
