// Stand-in for the Google IMA SDK type of this name (com.google.ads.interactivemedia.v3.api), an ad
// service that can't be had here. The stand-in serves no ads, so its settings change nothing.
package com.google.ads.interactivemedia.v3.api;

public final class ImaSdkSettings {

    public void setAutoPlayAdBreaks(boolean autoPlayAdBreaks) {
    }

    public void setLanguage(String language) {
    }
}
