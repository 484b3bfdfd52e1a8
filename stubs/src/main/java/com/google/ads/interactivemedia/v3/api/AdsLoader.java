// Stand-in for the Google IMA SDK type of this name (com.google.ads.interactivemedia.v3.api), an ad
// service that can't be had here. The stand-in serves no ads: see ImaSdkFactory.
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {

    interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdsLoadedListener(AdsLoader.AdsLoadedListener listener);

    void requestAds(AdsRequest request);

    void contentComplete();
}
