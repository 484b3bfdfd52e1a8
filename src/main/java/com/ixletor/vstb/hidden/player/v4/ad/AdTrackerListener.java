/*
 * Bridges ad tracker events to the application: cue point selection is delegated to the playback
 * controller's cue point handler, and ad session start, end and abort are forwarded to the
 * listener model. Either collaborator may be null; each method checks its own one and either
 * returns null or does nothing.
 */
package com.ixletor.vstb.hidden.player.v4.ad;

import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;

import java.util.List;

/**
 * Default listener for the {@link PlaybackAdTracker}.
 *
 * <p>This listener will call the application's listeners that got passed in when it was instantiated.
 */
public class AdTrackerListener implements PlaybackAdTrackerListener {

    private final PlaybackController playbackController;
    private final PlaybackControllerListenerModel listenerModel;

    public AdTrackerListener(PlaybackController playbackController, PlaybackControllerListenerModel listenerModel) {
        this.playbackController = playbackController;
        this.listenerModel = listenerModel;
    }

    @Override
    public List<CuePoint> selectCuePoints(List<CuePoint> hitCuePoints, List<CuePoint> allCuePoints, boolean backwards) {

        // With a null controller no selection is made and null is returned; otherwise the handler
        // receives the controller itself along with the hit cue points, all cue points and the
        // direction flag.
        return this.playbackController == null ? null : this.playbackController.getCuePointHandler().onCuePointsHit(this.playbackController, hitCuePoints, allCuePoints, backwards);
    }

    @Override
    public void onAdSessionStarted(AdSession adSession) {

        if (this.listenerModel != null) {

            this.listenerModel.onAdSessionStarted(adSession);
        }
    }

    @Override
    public void onAdSessionEnded(AdSession adSession) {

        if (this.listenerModel != null) {

            this.listenerModel.onAdSessionEnded(adSession);
        }
    }

    @Override
    public void onAdSessionAborted(AdSession adSession) {

        if (this.listenerModel != null) {

            this.listenerModel.onAdSessionAborted(adSession);
        }
    }

}
