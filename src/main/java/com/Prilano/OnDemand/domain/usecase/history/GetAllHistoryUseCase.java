/*
 * Single-call use case returning the full history as a GetAllHistoryResult.
 */
package com.Prilano.OnDemand.domain.usecase.history;

public interface GetAllHistoryUseCase {
    GetAllHistoryResult execute();
}
