package com.Prilano.OnDemand.domain.reporting.event;

/**
 * A playback error as shown to the user: where it happened and what code and text it had.
 */
public final class PlaybackErrorEvent {

    public final String channelName;
    public final String contentType;
    public final String errorCode;
    public final String errorDescription;
    public final String contentName;

    public PlaybackErrorEvent(String channelName, String contentType, String errorCode, String errorDescription, String contentName) {
        this.channelName = channelName;
        this.contentType = contentType;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.contentName = contentName;
    }
}
