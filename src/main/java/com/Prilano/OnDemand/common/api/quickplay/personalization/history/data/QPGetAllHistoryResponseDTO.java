/*
 * Read-only view of a fetched history response, giving both every entry and only the channel
 * entries.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.data;

import java.util.List;

public interface QPGetAllHistoryResponseDTO {

    List<QPHistoryItemDTO> getHistoricChannels();

    List<QPHistoryItemDTO> getHistory();
}
