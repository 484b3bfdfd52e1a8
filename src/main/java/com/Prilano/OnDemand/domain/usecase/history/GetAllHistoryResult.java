/*
 * Marker type for history results; EMPTY is the shared no-data result.
 */
package com.Prilano.OnDemand.domain.usecase.history;

public interface GetAllHistoryResult {
    GetAllHistoryResult EMPTY = new GetAllHistoryEmptyResponseModel();
}
