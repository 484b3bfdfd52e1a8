/*
 * Entry point that loads networks content; execute takes no arguments.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks;

public interface NetworksContentUseCase {
    NetworksContentResponseModel execute();
}
