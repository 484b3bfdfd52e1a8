/*
 * Entitlement attributes of an item: region code, subscription package and distribution rights,
 * all as text.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPEntitlementsCompoundAttributeDTO {

    String getRegionCode();

    String getSubscriptionPackage();

    String getDistributionRights();
}
