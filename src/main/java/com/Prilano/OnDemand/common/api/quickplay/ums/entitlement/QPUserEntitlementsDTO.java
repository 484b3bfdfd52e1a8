/*
 * Read view of a user's entitlements as a list of subscriptions.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.entitlement;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSubscriptionDTO;

import java.util.List;

public interface QPUserEntitlementsDTO {
   public List<QPSubscriptionDTO> getSubscriptions();
}
