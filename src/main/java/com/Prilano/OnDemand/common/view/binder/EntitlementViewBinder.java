/*
 * Receives entitlement results. Success and the empty-channels case share
 * EntitlementValidResponseModel, while failure gets its own model.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementValidResponseModel;

public interface EntitlementViewBinder {

    void onEntitlementSuccess(EntitlementValidResponseModel entitlementResponseModel);
    void onEntitlementFailure(EntitlementFailureResponseModel entitlementResponseModel) ;
    /**
     * Takes the same valid model type as onEntitlementSuccess.
     */
    void onEmptyEntitledChannels(EntitlementValidResponseModel entitlementResponseModel);

}
