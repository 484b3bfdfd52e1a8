package com.ixletor.vstb.hidden.player.v4.ad.handler;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

/**
 * Listener interface for ad cue points to notify about playback status of the cue point
 */
public interface BaseAdCuePointHandlerListener {
    
    /**
     * The cue point that is ready.
     *
     * @param handler the cue point handler.
     * @param cuePoint the cue point.
     */
    void onCuePointHandlerReady(BaseAdCuePointHandler handler, CuePoint cuePoint);
    
    /**
     * Indicate that a cue point has started
     * 
     * @param handler the cue point handler.
     * @param cuePoint the cue point.
     */
    void onCuePointStarted(BaseAdCuePointHandler handler, CuePoint cuePoint);
    
    /**
     * Indicate has completed playback
     * 
     * @param handler the cue point handler.
     * @param cuePoint the cue point.
     */
    void onCuePointComplete(BaseAdCuePointHandler handler, CuePoint cuePoint);
    
    /**
     * Indicate that the cue point has complete with an error.
     * 
     * @param handler the cue point handler.
     * @param cuePoint the cue point.
     * @param error the error
     */
    void onCuePointFailed(BaseAdCuePointHandler handler, CuePoint cuePoint, ErrorInfo error, boolean reportError);
    
    /**
     * Indicate that the cue point has been aborted.
     * 
     * @param handler the cue point handler.
     * @param cuePoint the cue point.
     */
    void onCuePointAborted(BaseAdCuePointHandler handler, CuePoint cuePoint);
    
    /**
     * Update progress of the cue point playback.
     * 
     * @param handler the cue point handler.
     * @param cuePoint the cue point.
     * @param positionMillis position of the current video in milliseconds.
     * @param durationMillis total duration of the video in milliseconds
     */
    void onCuePointProgress(BaseAdCuePointHandler handler, CuePoint cuePoint, long positionMillis, long durationMillis);;

}
