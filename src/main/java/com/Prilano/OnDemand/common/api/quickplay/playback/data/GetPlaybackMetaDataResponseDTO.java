/*
 * Types the playback-metadata response as a paginated list of live channel programs.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicPaginatedResponseDTO;

public interface GetPlaybackMetaDataResponseDTO extends QPBasicPaginatedResponseDTO<QPLiveChannelProgramDTO> {

}
