/*
 * Immutable input handed to each CausedByCommand: the failure, the track and data type it came
 * from, the PlaybackItem playing at the time, whether the load was canceled, and an optional
 * listener for recovery. Commands only read these values.
 */
package com.ixletor.vstb.exoplayer.service.exception.caused;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

public final class CausedByCommandVO {

    private final int dataType;
    private final int trackType;
    private final PlaybackItem playbackItem;
    private final Exception exception;
    private final boolean canceled;
    private final CausedByCommandListener listener;

    /**
     * Short form for failures that were not canceled, so canceled defaults to false.
     */
    public CausedByCommandVO(int dataType, int trackType, Exception exception, PlaybackItem playbackItem, CausedByCommandListener listener) {
        this(dataType, trackType, exception, playbackItem, false, listener);
    }

    /**
     * No argument is checked, so the exception, item and listener may be null.
     * CausedByInvalidResponseCodeCommand tests the listener for null before using it.
     */
    public CausedByCommandVO(int dataType, int trackType, Exception exception, PlaybackItem playbackItem, boolean canceled, CausedByCommandListener listener) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.exception = exception;
        this.playbackItem = playbackItem;
        this.canceled = canceled;
        this.listener = listener;
    }

    public final int getDataType() {
        return dataType;
    }

    public final int getTrackType() {
        return trackType;
    }

    public final Exception getException() {
        return exception;
    }

    public final CausedByCommandListener getListener() {
        return listener;
    }

    public final PlaybackItem getPlaybackItem() {
        return playbackItem;
    }

    public final boolean isCanceled() {
        return canceled;
    }
}
