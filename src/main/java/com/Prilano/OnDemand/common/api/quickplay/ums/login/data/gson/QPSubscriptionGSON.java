package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSubscriptionDTO;
import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * Gson for Subscription response
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.VariableNamingConventions"})
public class QPSubscriptionGSON implements QPSubscriptionDTO {
    //The fields in this class are used to convert the JSON response from ums login into objects.

    @a_2
    @c_2(a = "isFreeTrial")
    private boolean freeTrial;
    @a_2
    @c_2(a = "name")
    private String displayName;
    @a_2
    @c_2(a = "isBasePackage")
    private boolean isBasePackage;
    // endDate stays a raw String, and callers must parse it themselves.
    @a_2
    @c_2(a = "endDate")
    private String endDate;
    @a_2
    @c_2(a = "sku")
    private String sku;

    public String getSku() {
        return sku;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEndDate() {
        return endDate;
    }

    // Both flags are primitives and read false when not assigned.
    public boolean isFreeTrial() {
        return freeTrial;
    }

    public boolean isBasePackage() {
        return isBasePackage;
    }
}
