package com.ixletor.vstb.hidden.player.v4.ad;

import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

import java.util.List;

public interface PlaybackAdTrackerListener {

    /**
     * This method is invoked when a new AdSession has been started.
     */
    void onAdSessionStarted(AdSession adSession);

    /**
     * This method is invoked after the AdSession has ended.
     */
    void onAdSessionEnded(AdSession adSession);

    /**
     * Invoke for selecting a list of cue-points
     */
    List<CuePoint> selectCuePoints(List<CuePoint> hitCuePoints, List<CuePoint> allCuePoints, boolean backwards);

    /**
     * This method is invoked after the AdSession was aborted.
     */
    void onAdSessionAborted(AdSession adSession);
}
