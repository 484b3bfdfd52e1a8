/*
 * Receives the outcome of an entitlement refresh as one of three results: valid, failure, or no
 * entitled channels. Each arrives with its own response model type.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshValidResponseModel;

public interface EntitlementRefreshViewBinder {

    void onEntitlementSuccess(EntitlementRefreshValidResponseModel entitlementResponseModel);
    void onEntitlementFailure(EntitlementRefreshFailureResponseModel entitlementResponseModel) ;
    /**
     * Unlike EntitlementViewBinder, the empty case here gets its own response model type.
     */
    void onEmptyEntitledChannels(EntitlementRefreshEmptyResponseModel entitlementRefreshEmptyResponseModel);


}
