package com.Prilano.OnDemand.common.adobe.abstraction;

import com.Prilano.OnDemand.common.reporting.ContentReportingPlaybackMetadata;

/***
 * This Gateway is used to communicate with the Adobe SDK: it initializes the SDK
 * and calls its APIs
 */

public interface AdobeGateway{

    /**
     * Starts SDK setup for the given device model. In AdobeGatewayImpl the work only runs after
     * this returns, and "tv" or "tablet" in any case selects its own config file.
     */
    public void init(String model_type);

    /**
     * Metering the content but use this call only once at the very beginning because this call will
     * reset the starting position.
     * @param playback_metadata metadata of the content being played
     */
    public void trackVideoLoad( final ContentReportingPlaybackMetadata playback_metadata);

    /***
     * Function to track the play event on the 3rd party sdk
     */
    public void trackPlay();

    /***
     * Function to track the pause event on the 3rd party sdk
     */
    public void trackPause();

    /***
     * Function to track the video unload event on the 3rd party sdk
     */
    public void trackVideoUnload();

    /**
     * Function to track the "complete" event on the 3rd party sdk
     */
    public void trackComplete();

    /***
     * Check if adobe analytics is enabled
     * @return the status if adobe analytics is enabled or not
     */
    public boolean isAdobeEnabled();
}
