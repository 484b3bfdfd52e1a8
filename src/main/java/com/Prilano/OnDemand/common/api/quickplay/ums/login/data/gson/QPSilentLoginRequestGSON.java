package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson class for silent login request.
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.LongVariable"})
public class QPSilentLoginRequestGSON {
    //The fields in this class are used to convert an object to JSON to create the request for
    // ums silent login.

    @Expose
    @SerializedName("travellingSession")
    private final String travellingSession;

    // Stores the travelling session as given. No null check is made here, so a null is kept.
    public QPSilentLoginRequestGSON(String travellingSession) {
        this.travellingSession = travellingSession;
    }

}
