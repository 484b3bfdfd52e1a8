/*
 * Gson model of a full entitlement reply: the UMS header from the base class plus a "data" object.
 * Each DTO getter forwards to that object, so only the list getters hand out copies and the
 * subscription set comes back as stored.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.entitlement;

import com.Prilano.OnDemand.common.api.quickplay.ums.data.gson.QPUMSBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPCanResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

public class QPEntitlementResponseGSON extends QPUMSBasicResponseGSON implements QPEntitlementResponseDTO {

    /**
     * Preset to an empty data object, so the getters avoid a NullPointerException when the reply
     * has no "data" key and return null, 0 and empty collections instead.
     */
    @SerializedName("data")
    @Expose
    private QPEntitlementResponseDataGSON qpEntitlementResponseDataGSON = new QPEntitlementResponseDataGSON();

    @Override
    public String getOvat() {
        return qpEntitlementResponseDataGSON.getOvat();
    }

    @Override
    public long getOvatExpiration() {
        return qpEntitlementResponseDataGSON.getOvatExpiry();
    }

    @Override
    public List<QPEntitlementEntitlementsResponseDTO> getEntitlementList() {
        return qpEntitlementResponseDataGSON.getEntitlementList();
    }

    @Override
    public List<QPCanResponseDTO> getCanList() {
        return qpEntitlementResponseDataGSON.getCanList();
    }

    @Override
    public Set<String> getSubscriptionList() {
        return qpEntitlementResponseDataGSON.getSubscriptionList();
    }

}
