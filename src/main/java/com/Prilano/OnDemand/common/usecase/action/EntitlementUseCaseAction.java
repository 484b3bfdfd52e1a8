/*
 * Fetches channels through an EntitlementChannelsGateway as a UseCaseAction. It takes the same
 * request type as the entitlement refresh action but passes on none of its refresh or cache flags.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementResponse;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.EntitlementChannelsAiringChannelsRequestModel;

public class EntitlementUseCaseAction
        extends UseCaseAction<EntitlementChannelsGateway, EntitlementChannelsAiringChannelsRequestModel, EntitlementResponse> {


    public EntitlementUseCaseAction(EntitlementChannelsGateway entitlementChannelsGateway) {
        super(entitlementChannelsGateway);
    }

    @Override
    protected EntitlementResponse executeUseCase(EntitlementChannelsAiringChannelsRequestModel requestModel) {
        // The request and its token are passed separately. A null request fails with
        // NullPointerException when the token is read.
        return getUseCase().fetchChannels(requestModel, requestModel.token);
    }


}
