/*
 * Read-only view of one subscription: SKU, display name, end date, free-trial and base-package
 * flags.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data;

public interface QPSubscriptionDTO {
    String getSku();
    boolean isFreeTrial();
    boolean isBasePackage();
    String getDisplayName();
    String getEndDate();
}
