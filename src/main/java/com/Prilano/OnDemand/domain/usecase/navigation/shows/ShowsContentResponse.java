package com.Prilano.OnDemand.domain.usecase.navigation.shows;

/**
 * The response model for the ShowsContent UseCase
 */
public interface ShowsContentResponse {

    /**
     * One shared instance is used for every empty shows result.
     */
    ShowsContentResponse EMPTY = new GetEmptyShowsContentResponseModel();

    <R> R accept(ShowsContentResponseVisitor<R> visitor);
}
