package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * Gson class for silent login request.
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.LongVariable"})
public class QPSilentLoginRequestGSON {
    //The fields in this class are used to convert an object to JSON to create the request for
    // ums silent login.

    @a_2
    @c_2(a = "travellingSession")
    private final String travellingSession;

    // Stores the travelling session as given. No null check is made here, so a null is kept.
    public QPSilentLoginRequestGSON(String travellingSession) {
        this.travellingSession = travellingSession;
    }

}
