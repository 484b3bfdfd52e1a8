package com.ixletor.vstb.exposed.player.v4.selector.impl;

import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.selector.PlaybackControllerCuePointSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Filters only the player-declared hit list by session view count. The result is always
 * unmodifiable.
 */
public class DefaultPlaybackControllerCuePointSelector implements PlaybackControllerCuePointSelector
{
    private int allowedRepeatCount;
    private boolean allowReverseChecks;

    /**
     * Constructor.  The repeat count is set to 0, and reverse or fast-forward action will not
     * trigger the hit of cue points.
     */
    public DefaultPlaybackControllerCuePointSelector()
    {
        this(0);
    }

    /**
     * Constructor.  Reverse or fast forward will not trigger the hit of cue points.
     * 
     * @param allowedRepeatCount
     *            The number of times a cue point may be triggered again after its first view; a negative value
     *            allows any count.
     */
    public DefaultPlaybackControllerCuePointSelector(int allowedRepeatCount)
    {
        this.allowedRepeatCount = allowedRepeatCount;
        this.allowReverseChecks = false;
    }
    
    public int getAllowedRepeatCount()
    {
        return this.allowedRepeatCount;
    }
    
    public void setAllowedRepeatCount(int allowedRepeatCount)
    {
        this.allowedRepeatCount = allowedRepeatCount;
    }

    public void setAllowReverseChecks(boolean allowReverseChecks)
    {
        this.allowReverseChecks = allowReverseChecks;
    }

    public boolean getAllowReverseChecks()
    {
        return this.allowReverseChecks;
    }

    @Override
    public List<CuePoint> onCuePointsHit(PlaybackController controller, List<CuePoint> playerDeclaredHitCuePoints, List<CuePoint> controllerInternalHitCuePoints, boolean rewindEvent)
    {
        // Stays empty when a rewind hit is not allowed.
        List<CuePoint> triggerableCuePoints = Collections.emptyList();

        // Hits from rewinding are dropped unless reverse checks are enabled.
        if (allowReverseChecks || !rewindEvent) {
            if (allowedRepeatCount < 0) {
                // A negative repeat count returns every declared point without checking view
                // counts.
                triggerableCuePoints = Collections.unmodifiableList(playerDeclaredHitCuePoints);
            } else {
                triggerableCuePoints = new ArrayList<CuePoint>();
                for (CuePoint cuePoint : playerDeclaredHitCuePoints) {
                    // For example, with allowedRepeatCount 1, points viewed 0 or 1 times pass and
                    // a point viewed twice is dropped.
                    if (cuePoint.getSessionViewCount() < (allowedRepeatCount + 1)) {
                        triggerableCuePoints.add(cuePoint);
                    }
                }
                
                triggerableCuePoints = Collections.unmodifiableList(triggerableCuePoints);
            }
        }

        return triggerableCuePoints;
    }
}
