/*
 * Use case that records one history entry and returns its outcome.
 */
package com.Prilano.OnDemand.domain.usecase.history;

public interface SaveToHistoryUseCase {
    SaveToHistoryResult process(SaveToHistoryRequestModel input);
}
