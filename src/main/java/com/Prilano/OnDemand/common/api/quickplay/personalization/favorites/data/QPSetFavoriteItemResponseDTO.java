/*
 * Response contract whose only member returns a personalization header DTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

import com.Prilano.OnDemand.common.api.quickplay.personalization.data.QPPersonalizationHeaderDTO;

public interface QPSetFavoriteItemResponseDTO {

    QPPersonalizationHeaderDTO getHeader();
}
