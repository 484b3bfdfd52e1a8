package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicPaginatedResponseGSON;

/**
 * The type Qp live channels response gson.
 */
public class QPLiveChannelsResponseGSON extends QPBasicPaginatedResponseGSON<QPLiveChannelPaginatedResourceGSON, QPLiveChannelDTO> implements QPLiveChannelsResponseDTO {

}
