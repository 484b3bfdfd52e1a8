package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data;

/**
 * The interface Qp live channel details response dto.
 */
public interface QPLiveChannelDetailsResponseDTO {
    /**
     * Gets live channel details.
     *
     * @return the live channel details
     */
    QPLiveChannelDetailsMainResourceDTO getLiveChannelDetails();
}
