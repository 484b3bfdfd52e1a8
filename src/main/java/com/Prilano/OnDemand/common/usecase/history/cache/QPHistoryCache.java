/*
 * Declares a store of watch-history items keyed by content ID, with single and bulk deposit,
 * lookup by ID or as a list, removal, clearing and a staleness check.
 */
package com.Prilano.OnDemand.common.usecase.history.cache;

import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.QPHistoryItemDTO;

import java.util.List;

public interface QPHistoryCache {
    void deposit(QPHistoryItemDTO qpHistoryItemDTO);

    void deposit(List<QPHistoryItemDTO> qpHistoryItemList);

    List<QPHistoryItemDTO> get();

    QPHistoryItemDTO get(String contentId);

    void remove(String contentId);

    boolean isDirty();

    void clear();
}
