/*
 * Handles an ad cue point whose lifecycle is driven from outside. Each lifecycle call only
 * forwards the matching notification, with initiateHandler reporting the cue point ready rather
 * than started, and no method touches the content player.
 */
package com.ixletor.vstb.hidden.player.v4.ad.handler;

import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.hidden.player.v4.ad.AdContentPlayerInterface;

public class UnmanagedAdCuePointHandler extends BaseAdCuePointHandler {

    public UnmanagedAdCuePointHandler(CuePoint cuePoint,
                                      AdContentPlayerInterface adContentPlayerInterface) {
        super(cuePoint, adContentPlayerInterface);
    }

    @Override
    public void initiateHandler() {
        notifyCuePointReady();
    }

    @Override
    public void startCuePoint() {
        notifyCuePointStarted();
    }

    @Override
    public void completeCuePoint() {
        notifyCuePointComplete();
    }

    @Override
    public void abortCuePoint() {
        notifyCuePointAborted();
    }

}
