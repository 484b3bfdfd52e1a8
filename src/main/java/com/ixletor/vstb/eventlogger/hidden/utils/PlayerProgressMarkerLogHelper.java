package com.ixletor.vstb.eventlogger.hidden.utils;

import java.util.List;

/**
 * This interface is used to determine if the currentPlayerTime is the time to generate an event
 */
public interface PlayerProgressMarkerLogHelper {

    /**
     * If you need to log events base on video progress.
     * @param currentPlayTimeSeconds - Current play time used to determine reportable milestone is hit
     * @return Null or empty list indicates "No event should be generated"
     */
    public List<? extends Number> getReportableMarkerList(long currentPlayTimeSeconds);

    /**
     *  Seek has two time points, current time and destination time.
     *  Use this method to compare last cachedMarker with the progress time point
     * @param seekedDestinationTime - SeekedDestination time
     */
    void onSeekUpdateReportableMarker(long seekedDestinationTime);

}
