package com.ixletor.vstb.exposed.player.v4.info.playback;

/**
 * Enumerated list of error codes for playback,
 * individual thrown events might not necessitate stopping playback.
 *
 * @see PlaybackControllerEvent#PLAYER_MINOR_ERROR
 * @see PlaybackMinorError
 */
@SuppressWarnings("unused")
public enum PlaybackMinorErrorCode {
    /**
     * Unknown error
     *
     */
    UNKNOWN(15900),

    /**
     * Video Track is lagging
     *
     */
    VIDEO_LAG(15901),

    /**
     * Audio Track is lagging
     *
     */
    AUDIO_LAG(15902),

    /**
     * Chunk download failed for a given segment of time
     */
    CHUNK_DOWNLOAD_FAILURE(15903),

    /**
     * Track Type not supported by device
     */
    UNSUPPORTED_TRACK(15904),

    /**
     * Feature not supported on this device
     */
    UNSUPPORTED_FEATURE(15905),

    /**
     * If the retry network load failed
     */
    RETRY_NETWORK_LOAD_FAILURE(15906),

    /**
     * Audio Focus request failure
     */
    AUDIOFOCUS_REQUEST_FAILURE(15907),

    /**
     * Ends the constant list; new codes go above this line.
     */
    ;

    @SuppressWarnings("WeakerAccess")
    public final int getCode() {
        return this.code;
    }

    /**
     * Codes currently ascend by one from 15900, so UNKNOWN is 15900 and AUDIOFOCUS_REQUEST_FAILURE
     * is 15907.
     */
    PlaybackMinorErrorCode(final int code) {
        this.code = code;
    }

    /**
     * Package-private, so classes in this package can read it without calling getCode().
     */
    final int code;
}
