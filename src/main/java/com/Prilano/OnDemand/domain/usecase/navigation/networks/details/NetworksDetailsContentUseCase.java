package com.Prilano.OnDemand.domain.usecase.navigation.networks.details;

/**
 * Interface of the NetworksDetailsContent UseCase
 */
public interface NetworksDetailsContentUseCase {

    /**
     * The returned response's accept picks the visitor callback that matches the outcome.
     */
    NetworksDetailsContentResponse execute(NetworksDetailsRequest model);

}
