/*
 * Maps a cue point's placement enum to the matching ad-insertion placement. Any value other than
 * PRE, MID or POST falls back to pre-roll.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

public class QPPlaybackPlayerCuePointToPlacementConverter {

    DynamicAdInsertionPlayer.Placement convert(CuePoint cuePoint) {
        DynamicAdInsertionPlayer.Placement placement;
        switch (cuePoint.getPlacement()) {
            case PRE: placement = DynamicAdInsertionPlayer.Placement.PRE_ROLL; break;
            case MID: placement = DynamicAdInsertionPlayer.Placement.MID_ROLL; break;
            case POST: placement = DynamicAdInsertionPlayer.Placement.POST_ROLL; break;
            default: placement = DynamicAdInsertionPlayer.Placement.PRE_ROLL;
        }
        return placement;
    }

}
