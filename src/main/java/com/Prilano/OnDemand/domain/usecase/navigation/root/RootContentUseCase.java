package com.Prilano.OnDemand.domain.usecase.navigation.root;

/**
 * Interface of the RootContent UseCase
 */
public interface RootContentUseCase {

    /**
     * Takes no request, because the content comes entirely from the container gateway.
     */
    RootContentResponse getContent();

}
