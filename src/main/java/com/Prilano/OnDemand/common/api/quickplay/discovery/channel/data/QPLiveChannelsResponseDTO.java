package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicPaginatedResponseDTO;

/**
 * The interface Qp live channels response dto.
 */
public interface QPLiveChannelsResponseDTO extends QPBasicPaginatedResponseDTO<QPLiveChannelDTO>{
}
