/*
 * Contract for reading the stored recent searches as a response model.
 */
package com.Prilano.OnDemand.domain.usecase.search;

public interface GetRecentSearchesUseCase {

    GetRecentSearchesResponseModel get();
}
