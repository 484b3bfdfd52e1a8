/*
 * Wraps NetworksContentUseCase as a UseCaseAction, returning the NetworksContentResponseModel from
 * its execute method.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.navigation.networks.GetNetworksContentRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksContentUseCase;

public class GetNetworksContentUseCaseAction
        extends UseCaseAction<NetworksContentUseCase, GetNetworksContentRequestModel, NetworksContentResponseModel> {


    public GetNetworksContentUseCaseAction(NetworksContentUseCase networksContentUseCase) {
        super(networksContentUseCase);
    }

    @Override
    protected NetworksContentResponseModel executeUseCase(GetNetworksContentRequestModel getNetworksContentRequestModel) {
        // execute() takes no arguments, so the GetNetworksContentRequestModel given to
        // executeUseCase is not passed on. The networks action that does forward a request is
        // GetNetworksDetailsContentUseCaseAction.
        return getUseCase().execute();
    }
}
