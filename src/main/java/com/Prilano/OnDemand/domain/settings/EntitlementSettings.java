package com.Prilano.OnDemand.domain.settings;

import java.util.Set;

/**
 * Contains values from entitlement response.
 */
public interface EntitlementSettings {

    /**
     * Provides subscriptions from entitlements.
     * @return The set of subscriptions from entitlements.
     */
    Set<String> getSubscriptionSet();

    /**
     * Get the OVAT expiry date from entitlements.
     *
     * @return Expiry date of OVAT.
     */
    long getOvatExpiryDate();

    /**
     * Provides OVAT value from entitlements.
     * @return OVAT value.
     */
    String getOvat();

    /**
     * Provides account id value fro entitlements.
     * @return account id value.
     */
    String getAcctId();

    /**
     * Provides resource IDs for live channels from entitlements.
     * @return Resource IDs.
     */
    Set<String> getResourceIdSet();

    /**
     * Provides numbers of these resources associated.
     * @return Live channel numbers by resource ID.
     */
    Set<String> getResourceIdToChannelNoMap();
}
