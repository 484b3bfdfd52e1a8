/*
 * Immutable value object bundling a playback failure with a technical description, a user-facing
 * description and the PlaybackItem involved. It can only be built through the nested Builder,
 * which takes the exception up front and the other fields through chained setters. build() copies
 * the builder's current values, so later setter calls on the same builder do not change instances
 * already built.
 */
package com.ixletor.vstb.exoplayer.service.exception;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

public class ExoPlayerExceptionVO {

    private final Exception exception;
    private final String errorDescription;
    private final String userErrorDescription;
    private final PlaybackItem playbackItem;

    /**
     * Copies each field once; any description or item that was never set stays null.
     */
    private ExoPlayerExceptionVO(Builder builder) {
        this.exception = builder.exception;
        this.errorDescription = builder.errorDescription;
        this.userErrorDescription = builder.userErrorDescription;
        this.playbackItem = builder.playbackItem;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public Exception getException() {
        return exception;
    }

    public String getUserErrorDescription() {
        return userErrorDescription;
    }

    public PlaybackItem getPlaybackItem() {
        return playbackItem;
    }

    public static class Builder {

        /**
         * Final and set only in the constructor, so every VO from this builder carries the same
         * exception.
         */
        private final Exception exception;
        private String errorDescription;
        private String userErrorDescription;
        private PlaybackItem playbackItem;

        public Builder(Exception exception) {
            this.exception = exception;
        }

        public Builder setErrorDescription(String errorDescription) {
            this.errorDescription = errorDescription;
            return this;
        }

        public Builder setUserErrorDescription(String userErrorDescription) {
            this.userErrorDescription = userErrorDescription;
            return this;
        }

        public Builder setPlaybackItem(PlaybackItem playbackItem) {
            this.playbackItem = playbackItem;
            return this;
        }

        /**
         * The builder can be reused, and each call yields a new snapshot of the values set so far.
         */
        public ExoPlayerExceptionVO build() {
            return new ExoPlayerExceptionVO(this);
        }
    }
}
