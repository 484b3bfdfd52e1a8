/*
 * Runs an EntitlementRefreshExecutor as a UseCaseAction for an entitlement airing-channels
 * request, returning the EntitlementRefreshResponse from its refresh method.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshExecutor;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshResponse;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.EntitlementChannelsAiringChannelsRequestModel;

public class EntitlementRefreshUseCaseAction
        extends UseCaseAction<EntitlementRefreshExecutor, EntitlementChannelsAiringChannelsRequestModel, EntitlementRefreshResponse> {


    public EntitlementRefreshUseCaseAction(EntitlementRefreshExecutor entitlementRefreshExecutor) {
        super(entitlementRefreshExecutor);
    }

    @Override
    protected EntitlementRefreshResponse executeUseCase(EntitlementChannelsAiringChannelsRequestModel requestModel) {
        // The whole request goes to refresh, and so do its token, forceRefresh and clearCache
        // fields as separate arguments. Reading those fields throws NullPointerException when the
        // request is null.
        return getUseCase().refresh(requestModel, requestModel.token, requestModel.forceRefresh, requestModel.clearCache);
    }


}
