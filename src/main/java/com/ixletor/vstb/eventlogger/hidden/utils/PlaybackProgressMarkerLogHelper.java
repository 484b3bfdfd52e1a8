/*
 * Reports a playback position as a progress marker whenever its whole-second value lands on a
 * multiple of the ticker span. It returns a one-element list holding the position in milliseconds,
 * or null otherwise, and a high-water mark of the last reported position stops repeats at the same
 * or an earlier position.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaybackProgressMarkerLogHelper implements PlayerProgressMarkerLogHelper {

    /**
     * Highest position in milliseconds already reported; it never decreases, so after a rewind
     * nothing is reported until playback passes it again.
     */
    private long mLastReportedTime = 0;
    private long mTickerTimeSpan;

    public PlaybackProgressMarkerLogHelper(long tickerTimeSpanSecs) {
        // Spans below 2 seconds are rejected with an exception, so the modulo below never divides
        // by zero.
        if(tickerTimeSpanSecs < 2) {
            throw  new IllegalStateException("Ticker span can not be less than 2");
        }
        mTickerTimeSpan = tickerTimeSpanSecs;
    }

    @Override
    public List<Long> getReportableMarkerList(long currentPositionMillis) {
        long currentPositionSecs = TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis);
        // Seconds are truncated, so with a span of 10 both 10000 and 10999 ms count as 10 s, while
        // positions under 2 s are excluded.
        if (currentPositionSecs > 1 && currentPositionSecs % mTickerTimeSpan == 0) {
            // Example: after reporting 30000, a rewind to 20000 gives null because 20000 is not
            // above 30000.
            if (currentPositionMillis > mLastReportedTime) {
                mLastReportedTime = currentPositionMillis;
                List<Long> positionMillis = new ArrayList<>(1);
                positionMillis.add(currentPositionMillis);
                return  positionMillis;
            }
        }
        return null;
    }

    @Override
    public void onSeekUpdateReportableMarker(long seekedDestinationTime) {
        // This Marker do nothing on seek
    }

}
