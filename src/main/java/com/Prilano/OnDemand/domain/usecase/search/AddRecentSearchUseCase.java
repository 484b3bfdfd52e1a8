/*
 * Contract for recording a recent search and returning the resulting list model.
 */
package com.Prilano.OnDemand.domain.usecase.search;

public interface AddRecentSearchUseCase {

    GetRecentSearchesResponseModel add(AddToRecentSearchesRequestModel request);
}
