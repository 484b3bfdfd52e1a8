/*
 * Exposes the personalization header that comes back after an entry is saved to history.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.data;

import com.Prilano.OnDemand.common.api.quickplay.personalization.data.QPPersonalizationHeaderDTO;

public interface QPSaveToHistoryResponseDTO {

    QPPersonalizationHeaderDTO getHeader();
}
