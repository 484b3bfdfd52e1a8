/*
 * Gson target for one subscription entry, read through QPSubscriptionDTO. The fields map the JSON
 * keys sku, name, endDate, isFreeTrial and isBasePackage, and the name key is exposed as the
 * display name.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSubscriptionDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson for Subscription response
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.VariableNamingConventions"})
public class QPSubscriptionGSON implements QPSubscriptionDTO {
    //The fields in this class are used to convert the JSON response from ums login into objects.

    @Expose
    @SerializedName("isFreeTrial")
    private boolean freeTrial;
    @Expose
    @SerializedName("name")
    private String displayName;
    @Expose
    @SerializedName("isBasePackage")
    private boolean isBasePackage;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    @Expose
    @SerializedName("sku")
    private String sku;

    public String getSku() {
        return sku;
    }

    public String getDisplayName() {
        return displayName;
    }

    // Returned exactly as received, since no date parsing happens here.
    public String getEndDate() {
        return endDate;
    }

    // Both boolean flags are primitives, so they default to false when their keys are missing.
    public boolean isFreeTrial() {
        return freeTrial;
    }

    public boolean isBasePackage() {
        return isBasePackage;
    }
}
