package com.Prilano.OnDemand.domain.reporting;

import java.util.ArrayList;

/**
 * Every reading is a String; per the comments below, an unavailable value is empty rather than
 * null.
 */
public interface PlaybackStatistics {

    /**
     * Shared instance whose getters all return empty strings and an empty header list.
     */
    public static final PlaybackStatistics EMPTY = new EmptyPlaybackStatistics();

    String getNetworkBW(); // bandwidth of the network

    String getDisplayedFrameRate();

    String getDecodedFrameRate();

    String getDroppedDisplayableFrameCount();

    String getDroppedDecodedFrameCount();

    /**
     * @return the video resolution
     */
    String getVideoResolution();

    /**
     * @return the current playback video rate - empty when not available
     */
    String getCurrentBW();

    /**
     * @return the highest playout quality video rate - empty when not available
     */
	String getHighestVariantBW();

	/**
     * @return the lowest playout quality video rate - empty when not available
     */
	String getLowestVariantBW();

	/**
	 * @return the playlist url used for playback
	 */
	String getPlaylistUri();

	/**
     * @return the http response headers - empty list when not available
     */
	ArrayList<String> getHttpResponseHeaders();

    /**
     * @return the number of variants
     */
    String getNumberOfVariants();
}
