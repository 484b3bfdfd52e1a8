/*
 * Paginated response contract whose page items are live programs read through QPLiveProgramDTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.program.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicPaginatedResponseDTO;

public interface GetLiveProgramMetaDataResponseDTO extends QPBasicPaginatedResponseDTO<QPLiveProgramDTO> {
}
