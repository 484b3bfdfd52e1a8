/*
 * Turns a play position into a whole percentage of the clip's content time, with stitched ad time
 * removed from both the position and the duration, and reports each configured percentage
 * milestone once when playback reaches it. Each milestone carries a flag: false means armed, and
 * true means already reported or skipped. Regular progress calls re-arm milestones above the
 * current percentage and fire armed ones at or below it. Seek updates only mark passed milestones
 * as done, so jumping over a milestone reports nothing, and both entry points are synchronized
 * because they share the flag map.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PlaybackProgressPercentLogHelper implements PlayerProgressMarkerLogHelper {

    private static final int HUNDRED_PERCENT = 100;

    private List<CuePoint> mCuePoints;
    /**
     * Clip length in seconds, since calculatePercentage compares it directly with play times in
     * seconds.
     */
    private long mClipDuration;
    // An Entry with true value represent the enabled percent and false value as unlocked percent.
    private Map<Byte, Boolean> mIsMarkerEnabled = new HashMap<>();

    /**
     * Create an instance of {@link PlaybackProgressPercentLogHelper}
     * @param currentPlayTimeSeconds - Current play time in Seconds used for initialization
     * @param clipDuration - Duration of the clip used in percentage calculation
     * @param cuePoints - A list of {@link CuePoint}. CuePoint might affect percentage calculation
     * @param percentMarkers - A list of percentage numbers noted as milestones
     */
    public PlaybackProgressPercentLogHelper(final long currentPlayTimeSeconds, final long clipDuration,
                                            final List<CuePoint> cuePoints, final byte... percentMarkers) {
        mClipDuration = clipDuration;
        // A null cue point list becomes empty, so calculatePercentage then measures the raw
        // position against the raw duration.
        mCuePoints = Collections.unmodifiableList(cuePoints == null ? Collections.<CuePoint>emptyList() : cuePoints);
        // Duplicate markers collapse into one key, and each key starts armed.
        for (int i = 0; i < percentMarkers.length; i++) {
            mIsMarkerEnabled.put(percentMarkers[i], false);
        }
        // Milestones strictly below the starting percentage are marked done so that starting
        // mid-clip does not report them, while one equal to the starting percentage stays armed
        // and fires on the next progress call. Example: markers 25, 50 and 75 with a start at 30%
        // leave only 50 and 75 armed.
        onSeekUpdateReportableMarker(currentPlayTimeSeconds);
    }

    @Override
    public synchronized List<Byte> getReportableMarkerList(long currentPlayTimeSeconds) {
        List<Byte> percentMarkerList = null;
        int percentage = calculatePercentage(currentPlayTimeSeconds);
        Set<Map.Entry<Byte, Boolean>> entries = mIsMarkerEnabled.entrySet();

        // Unlock bit if current percentage falls below it
        for (final Map.Entry<Byte, Boolean> entry : entries) {
            // A milestone is re-armed only when the percentage drops below it, such as after a
            // rewind, so it can be reported again once reached.
            if (percentage < entry.getKey() && entry.getValue()) {
                entry.setValue(false);
            }
        }
        // Check if the current percentage matches any milestones and return them back to user
        for (final Map.Entry<Byte, Boolean> entry : entries) {
            // Example: with markers 25, 50 and 75 all armed and a percentage of 60, both 25 and 50
            // fire and 75 stays armed; the list order follows the map's iteration order.
            if (!entry.getValue() && percentage >= entry.getKey()) {
                entry.setValue(true);
                if (percentMarkerList == null) {
                    percentMarkerList = new ArrayList<>(1);
                }
                percentMarkerList.add(entry.getKey());
            }
        }
        // Null, never an empty list, when no milestone fires.
        return percentMarkerList;
    }

    @Override
    public synchronized void onSeekUpdateReportableMarker(long seekedDestinationTime) {
        int percentage = calculatePercentage(seekedDestinationTime);
        for (final Map.Entry<Byte, Boolean> entry : mIsMarkerEnabled.entrySet()) {
            // Only marks milestones as done; re-arming after a backward seek happens in the next
            // getReportableMarkerList pass.
            if (percentage > entry.getKey() && !entry.getValue()) {
                entry.setValue(true);
            }
        }
    }

    /**
     *  Calculate percentage using current play time, clip duration and ad cuePoint
     */
    private int calculatePercentage(final long currentPlayTimeSeconds) {
        long adStartTimeSec, adEndTimeSec, adDurationSec;
        int adTotalPlayTimeSec = 0, adPassedTimeSec = 0;
        // Sums ad seconds two ways: the total of all counted ads, and the part already passed at
        // this position. Example: a 100 s clip with a stitched ad at 20–30 s gives, at 25 s, 5
        // passed and 10 total, so 20 of 90 content seconds, which rounds to 22%.
        for ( CuePoint cuePoint: mCuePoints) {
            if (cuePoint.getType() == AdType.STITCHED_IN) {
                adTotalPlayTimeSec += TimeUnit.MILLISECONDS.toSeconds(cuePoint.getDuration());

                adStartTimeSec = TimeUnit.MILLISECONDS.toSeconds(cuePoint.getStartTime());
                adEndTimeSec = TimeUnit.MILLISECONDS.toSeconds(cuePoint.getEndTime());
                adDurationSec = TimeUnit.MILLISECONDS.toSeconds(cuePoint.getDuration());

                if(currentPlayTimeSeconds > adEndTimeSec) {
                    adPassedTimeSec += adDurationSec;
                } else if (currentPlayTimeSeconds > adStartTimeSec){
                    adPassedTimeSec += currentPlayTimeSeconds - adStartTimeSec;
                }
            } else if (cuePoint.getType() == AdType.DYNAMIC) {
                // Dynamic cue points count only when a stitched replacement end time is set; their
                // total uses the cue duration, while the passed part is measured on the
                // replacement window.
                if (cuePoint.getStitchedReplacementEndTime() != 0) {
                    adTotalPlayTimeSec += TimeUnit.MILLISECONDS.toSeconds(cuePoint.getDuration());

                    adStartTimeSec = TimeUnit.MILLISECONDS.toSeconds(cuePoint.getStitchedReplacementStartTime());
                    adEndTimeSec = TimeUnit.MILLISECONDS.toSeconds(cuePoint.getStitchedReplacementEndTime());
                    adDurationSec = adEndTimeSec - adStartTimeSec;

                    if(currentPlayTimeSeconds > adEndTimeSec) {
                        adPassedTimeSec += adDurationSec;
                    } else if (currentPlayTimeSeconds > adStartTimeSec){
                        adPassedTimeSec += currentPlayTimeSeconds - adStartTimeSec;
                    }
                }
            }
        }

        long clipDurationGain = mClipDuration - adTotalPlayTimeSec;
        long clipCurrentTimeGain = currentPlayTimeSeconds - adPassedTimeSec;

        int percentage;
        // Zero or negative content time, including a position still inside an ad that starts at 0,
        // maps to 0.
        if(clipCurrentTimeGain <= 0) {
            percentage = 0;
        } else if(currentPlayTimeSeconds > mClipDuration || clipCurrentTimeGain > clipDurationGain) {
            percentage = HUNDRED_PERCENT;
        } else {
            // Example: 40 content seconds out of 90 is 44.44, which rounds to 44.
            percentage = Math.round(clipCurrentTimeGain*1.0f/clipDurationGain * 100.0f);
        }
        return percentage;
    }
}
