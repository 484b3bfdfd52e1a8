package com.ixletor.vstb.hidden.player.v4.ad.handler;

import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.hidden.player.v4.ad.AdContentPlayerInterface;

/**
 * Handles a dynamic (inserted) ad: the content is paused and hidden while the application plays the ad, and
 * shown and played again once the ad completes or is aborted.
 */
public class DynamicAdCuePointHandler extends BaseAdCuePointHandler {

    public DynamicAdCuePointHandler(CuePoint cuePoint,
                                    AdContentPlayerInterface adContentPlayerInterface) {
        super(cuePoint, adContentPlayerInterface);
    }

    @Override
    public void initiateHandler() {
        mContentPlayerInterface.pause();
        notifyCuePointReady();
    }

    @Override
    public void startCuePoint() {
        mContentPlayerInterface.hideContent();
        notifyCuePointStarted();
    }

    @Override
    public void completeCuePoint() {
        resumeContent();
        notifyCuePointComplete();
    }

    @Override
    public void abortCuePoint() {
        resumeContent();
        notifyCuePointAborted();
    }

    private void resumeContent() {
        mContentPlayerInterface.showContent();
        mContentPlayerInterface.play();
    }
}
