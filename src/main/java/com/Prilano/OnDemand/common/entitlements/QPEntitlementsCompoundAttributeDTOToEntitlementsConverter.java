/*
 * Turns a list of entitlement attribute DTOs into one Entitlements value. It merges subscription
 * packages from every entry, and region codes only from entries whose package is listed in the UMS
 * settings.
 */
package com.Prilano.OnDemand.common.entitlements;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class QPEntitlementsCompoundAttributeDTOToEntitlementsConverter {

    /**
     * Read once, when the class is first loaded. The dependency provider must be able to supply
     * the settings before any conversion runs.
     */
    public static UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    public static Entitlements convert(List<QPEntitlementsCompoundAttributeDTO> qpEntitlementsCompoundAttributeDTOs) {
        Entitlements entitlements;
        // A null or empty list gives the shared Entitlements.EMPTY instead of an instance with
        // empty sets.
        if (qpEntitlementsCompoundAttributeDTOs != null && !qpEntitlementsCompoundAttributeDTOs.isEmpty()) {
            final Set<String> regionCodeSet = new HashSet<>();
            final Set<String> subscriptionPackageSet = new HashSet<>(qpEntitlementsCompoundAttributeDTOs.size());
            String distributionRights = null;
            for (QPEntitlementsCompoundAttributeDTO qpEntitlementsCompoundAttributeDTO : qpEntitlementsCompoundAttributeDTOs) {
                final String regionCode = qpEntitlementsCompoundAttributeDTO.getRegionCode();
                final String subscriptionPackage = qpEntitlementsCompoundAttributeDTO.getSubscriptionPackage();
                if (!(TextsUtils.isEmpty(regionCode))) {
                    // A region code is kept only when its entry's package is in the settings list.
                    // If that list is null, no region codes are collected at all.
                    if (umsSettings.getSubscriptionsFromEntitlement() != null && umsSettings.getSubscriptionsFromEntitlement().contains(subscriptionPackage)) {
                        // One attribute can hold several newline-separated codes. For example,
                        // "A\nB" with a listed package adds A and B.
                        StringTokenizer st = new StringTokenizer(regionCode, "\n");
                        while (st.hasMoreElements()) {
                            regionCodeSet.add((String) st.nextElement());
                        }
                    }
                }
                if (!(TextsUtils.isEmpty(subscriptionPackage))) {
                    subscriptionPackageSet.add(subscriptionPackage);
                }
                // This is overwritten on every pass, so the last entry's value wins, even when it
                // is null.
                distributionRights = qpEntitlementsCompoundAttributeDTO.getDistributionRights();
            }
            entitlements = new QPEntitlements(regionCodeSet, subscriptionPackageSet, distributionRights);
        } else {
            entitlements = Entitlements.EMPTY;
        }
        return entitlements;
    }
}
