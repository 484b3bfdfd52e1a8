/*
 * Gson mapping of entitlement attributes, each returned unchanged by its getter.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPEntitlementsCompoundAttributeGSON implements QPEntitlementsCompoundAttributeDTO {

    @Expose
    @SerializedName("regionCode")
    private String regionCode;
    @Expose
    @SerializedName("subscriptionPackage")
    private String subscriptionPackage;

    /**
     * This JSON key is capitalized, unlike the two above. The annotation sets the key, so renaming
     * the field does not change parsing.
     */
    @Expose
    @SerializedName("DistributionRights")
    private String distributionRights;

    @Override
    public String getRegionCode() {
        return regionCode;
    }

    @Override
    public String getSubscriptionPackage() {
        return subscriptionPackage;
    }

    @Override
    public String getDistributionRights() {
        return distributionRights;
    }
}
