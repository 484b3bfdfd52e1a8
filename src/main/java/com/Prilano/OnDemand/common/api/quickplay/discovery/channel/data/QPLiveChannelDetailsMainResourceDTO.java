package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data;

/**
 * The interface Qp live channel details main resource dto.
 */
public interface QPLiveChannelDetailsMainResourceDTO {
    /**
     * Gets live channel details resource.
     *
     * @return the live channel details resource
     */
    QPLiveChannelDetailsDTO getLiveChannelDetailsResource();
}
