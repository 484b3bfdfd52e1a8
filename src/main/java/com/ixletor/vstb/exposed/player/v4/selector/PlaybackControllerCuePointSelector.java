package com.ixletor.vstb.exposed.player.v4.selector;

import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;

import java.util.List;

/**
 * Interface used by the {@link PlaybackController} to query cue points that
 * should be handled during playback.
 *
 */
public interface PlaybackControllerCuePointSelector
{
    /**
     * Called when new cue points are hit.
     *
     * @param controller
     *            The controller.
     * @param playerDeclaredHitCuePoints
     *            The cue points that the underlying player has declared hit.
     * @param controllerInternalHitCuePoints
     *            The hit cue points that the controller figured were hit using
     *            internal logic (eg. ff over a midroll should still trigger
     *            it).
     * @param rewindEvent
     *            Whether the playhead is rewinding across a section of
     *            video. When rewinding, this interface might decide to
     *            disregard seen cue points.
     * @return The cue points that the controller should act upon.
     */
    List<CuePoint> onCuePointsHit(PlaybackController controller, List<CuePoint> playerDeclaredHitCuePoints,
            List<CuePoint> controllerInternalHitCuePoints, boolean rewindEvent);
}
