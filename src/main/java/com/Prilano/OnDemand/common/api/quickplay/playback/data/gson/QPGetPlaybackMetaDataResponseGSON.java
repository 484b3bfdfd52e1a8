/*
 * Binds the paginated playback-metadata response for Gson: page items are parsed as
 * QPLiveChannelProgramGSON and exposed through QPLiveChannelProgramDTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicPaginatedResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.GetPlaybackMetaDataResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPLiveChannelProgramDTO;

public class QPGetPlaybackMetaDataResponseGSON
    extends QPBasicPaginatedResponseGSON<QPLiveChannelProgramGSON, QPLiveChannelProgramDTO>
    implements GetPlaybackMetaDataResponseDTO {
}
