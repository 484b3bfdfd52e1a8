// Stand-in for the Google IMA SDK type of this name (com.google.ads.interactivemedia.v3.api), an ad
// service that can't be had here. The stand-in serves no ads: see ImaSdkFactory.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {

    String getAdId();

    String getTitle();

    String getDescription();

    String getAdvertiserName();

    /** In seconds. */
    double getDuration();

    AdPodInfo getAdPodInfo();
}
