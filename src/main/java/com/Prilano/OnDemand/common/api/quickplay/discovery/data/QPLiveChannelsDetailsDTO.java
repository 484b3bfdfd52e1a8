/*
 * Live channel details: name, network, playback id, image, distribution rights, stream-enabled
 * value and call sign, all exposed as text.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPLiveChannelsDetailsDTO {

    String getName();

    String getNetwork();

    String getPlaybackId();

    String getImage();

    String getDistributionRights();

    String getStreamEnabled();

    String getCallSign();
}
