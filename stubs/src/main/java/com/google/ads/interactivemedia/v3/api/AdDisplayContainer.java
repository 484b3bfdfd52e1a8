// Stand-in for the Google IMA SDK type of this name (com.google.ads.interactivemedia.v3.api), an ad
// service that can't be had here. The stand-in serves no ads: see ImaSdkFactory.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public interface AdDisplayContainer {

    void setPlayer(VideoAdPlayer player);

    void setAdContainer(ViewGroup container);
}
