package com.Prilano.OnDemand.domain.usecase.navigation.shows;

/**
 * Interface of the ShowsContent UseCase
 */
public interface ShowsContentUseCase {

    /**
     * Takes no request, because all shows come from the container gateway.
     */
    ShowsContentResponse getContent();

}
