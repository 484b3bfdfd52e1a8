/*
 * Contract for wiping recent searches and returning the resulting list model.
 */
package com.Prilano.OnDemand.domain.usecase.search;

public interface ClearRecentSearchesUseCase {

    GetRecentSearchesResponseModel clear();
}
