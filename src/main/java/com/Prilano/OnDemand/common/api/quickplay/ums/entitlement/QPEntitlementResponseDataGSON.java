/*
 * Gson model of the "data" object of an entitlement reply. The three collections start empty, so
 * missing keys give empty results. The two list getters return copies typed as DTO interfaces.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.entitlement;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPCanResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson.QPCanResponseGSON;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QPEntitlementResponseDataGSON {

    @SerializedName("ovat")
    @Expose
    private String ovat;

    /**
     * Primitive long, so a missing "ovat_expiry" key reads as 0.
     */
    @SerializedName("ovat_expiry")
    @Expose
    private long ovatExpiry;

    @SerializedName("entitlements")
    @Expose
    private List<QPEntitlementEntitlementsResonseGSON> entitlementList = new ArrayList<QPEntitlementEntitlementsResonseGSON>();

    @SerializedName("can")
    @Expose
    private List<QPCanResponseGSON> canList = new ArrayList<QPCanResponseGSON>();

    /**
     * A HashSet, so repeated subscription names in the reply collapse to one entry and their order
     * is not kept.
     */
    @SerializedName("subscriptions")
    @Expose
    private Set<String> subscriptionList = new HashSet<String>();

    public String getOvat() {
        return ovat;
    }

    public long getOvatExpiry() {
        return ovatExpiry;
    }

    public List<QPEntitlementEntitlementsResponseDTO> getEntitlementList() {
        // Copies into a list of the interface type, since the stored Gson-typed list cannot be
        // returned as one directly; the result is independent of this object.
        List<QPEntitlementEntitlementsResponseDTO> entitlementList = new ArrayList<QPEntitlementEntitlementsResponseDTO>(this.entitlementList.size());
        entitlementList.addAll(this.entitlementList);
        return entitlementList;
    }

    public List<QPCanResponseDTO> getCanList() {
        List<QPCanResponseDTO> canList = new ArrayList<QPCanResponseDTO>(this.canList.size());
        canList.addAll(this.canList);
        return canList;
    }

    /**
     * Returns the stored set itself, not a copy, so callers that change it change this object's
     * data.
     */
    public Set<String> getSubscriptionList() {
        return subscriptionList;
    }
}
