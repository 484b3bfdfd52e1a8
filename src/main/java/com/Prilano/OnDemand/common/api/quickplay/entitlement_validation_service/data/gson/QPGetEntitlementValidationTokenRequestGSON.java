/*
 * Request body for the validation token call. Gson writes channelId and ovat under those JSON
 * keys, and both fields are final and fixed at construction.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPGetEntitlementValidationTokenRequestGSON {
        @Expose
        @SerializedName("channelId")
        private final String channelId;

        @Expose
        @SerializedName("ovat")
        private final String ovat;

    public QPGetEntitlementValidationTokenRequestGSON(String channelId, String ovat) {
        this.channelId = channelId;
        this.ovat = ovat;
    }
}
