/*
 * Runs NetworksDetailsContentUseCase as a UseCaseAction, passing a NetworksDetailsRequest to
 * execute and returning the NetworksDetailsContentResponse it produces.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.NetworksDetailsContentResponse;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.NetworksDetailsContentUseCase;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.NetworksDetailsRequest;

public class GetNetworksDetailsContentUseCaseAction
        extends UseCaseAction<NetworksDetailsContentUseCase, NetworksDetailsRequest, NetworksDetailsContentResponse> {

    /**
     * The parameter named getNetworksDetailsRequestModel is typed as the use case, not as a
     * request, and it is handed to the superclass constructor.
     */
    public GetNetworksDetailsContentUseCaseAction(NetworksDetailsContentUseCase getNetworksDetailsRequestModel) {
        super(getNetworksDetailsRequestModel);
    }

    @Override
    protected NetworksDetailsContentResponse executeUseCase(NetworksDetailsRequest networksDetailsRequest) {
        return getUseCase().execute(networksDetailsRequest);
    }

}
