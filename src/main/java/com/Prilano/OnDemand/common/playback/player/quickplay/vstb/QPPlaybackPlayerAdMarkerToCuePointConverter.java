/*
 * Turns a list of ad markers into player cue points and drops any marker whose offset falls before
 * the time being skipped. Each kept marker's name picks a numeric placement code, and a pre-roll
 * marker is pinned to offset and duration zero.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import com.Prilano.OnDemand.domain.usecase.playback.data.AdMarkerData;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

import java.util.ArrayList;
import java.util.List;

public class QPPlaybackPlayerAdMarkerToCuePointConverter {
    /**
     * A timeToSkip of 0 keeps every marker. Otherwise markers are kept in input order when their
     * offset is at least timeToSkip. For example, with timeToSkip 100, offset 120 is kept and
     * offset 90 is dropped.
     */
    List<CuePoint> convert(List<AdMarkerData> data, long timeToSkip) {
        List<CuePoint> result = new ArrayList<>();
        for (AdMarkerData adMarkerData : data) {
            if (shouldConvertAdMarkerToCuePoint(adMarkerData, timeToSkip)) {
                result.add(getCuePoint(adMarkerData));
            }
        }
        return result;
    }

    private boolean shouldConvertAdMarkerToCuePoint(AdMarkerData adMarkerData, long timeToSkip) {
        return timeToSkip == 0 || adMarkerData.getOffset() >= timeToSkip;
    }

    private CuePoint getCuePoint(AdMarkerData data) {
        int duration;
        int offset;
        int placement;

        offset = data.getOffset();
        duration = data.getDuration();

        String placementStr = data.getName();
        // placement codes: 1 pre-roll, 2 mid-roll, 3 post-roll, 0 unknown
        placement = placementStr.equals("PreRoll") ? 1 :
                (placementStr.equals("MidRoll") ? 2 :
                 (placementStr.equals("PostRoll") ? 3 : 0));

        // Pre-roll markers always get offset 0 and duration 0, whatever values the marker carried.
        if (placementStr.equals("PreRoll")) {
            offset = duration = 0;
        }

        return new DefaultCuePoint(null,offset,duration,0,false,placement, 0,0,null,null, null);
    }



}
