/*
 * Holds one user's entitlements: region codes, subscription packages and a distribution-rights
 * string, exposed through the Entitlements interface. The constructor stores the given sets by
 * reference without copying them.
 */
package com.Prilano.OnDemand.common.entitlements;

import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.Set;

public class QPEntitlements implements Entitlements {

    private Set<String> regionCodeSet;
    private Set<String> subscriptionPackageSet;
    private String distributionRights;

    public QPEntitlements(Set<String> regionCodeSet, Set<String> subscriptionPackageSet, String distributionRights) {
        this.regionCodeSet = regionCodeSet;
        this.subscriptionPackageSet = subscriptionPackageSet;
        this.distributionRights = distributionRights;
    }

    public Set<String> getRegionCodeSet() {
        return regionCodeSet;
    }

    @Override
    public Set<String> getSubscriptionPackageSet() {
        return subscriptionPackageSet;
    }

    @Override
    public String getDistributionRights() {
        return distributionRights;
    }


    /**
     * Equality compares only the two sets, so instances that differ only in distributionRights are
     * equal. A null set equals only another null set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QPEntitlements that = (QPEntitlements) o;

        if (regionCodeSet != null ? !regionCodeSet.equals(that.regionCodeSet) : that.regionCodeSet != null)
            return false;
        return !(subscriptionPackageSet != null ? !subscriptionPackageSet.equals(that.subscriptionPackageSet) : that.subscriptionPackageSet != null);

    }

    /**
     * Built from the same two sets as equals, using 0 for a null set, so equal objects always hash
     * alike.
     */
    @Override
    public int hashCode() {
        int result = regionCodeSet != null ? regionCodeSet.hashCode() : 0;
        result = 31 * result + (subscriptionPackageSet != null ? subscriptionPackageSet.hashCode() : 0);
        return result;
    }
}
