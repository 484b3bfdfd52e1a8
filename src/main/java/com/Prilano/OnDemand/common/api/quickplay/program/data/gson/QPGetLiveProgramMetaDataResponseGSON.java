package com.Prilano.OnDemand.common.api.quickplay.program.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicPaginatedResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.program.data.GetLiveProgramMetaDataResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.program.data.QPLiveProgramDTO;

/**
 * Gson model of the QuickPlay live program metadata response.
 */
public class QPGetLiveProgramMetaDataResponseGSON extends QPBasicPaginatedResponseGSON<QPLiveProgramGSON, QPLiveProgramDTO> implements GetLiveProgramMetaDataResponseDTO {
}
