/*
 * Gson-bound holder for the reply's inner data object. Its status field is filled from the JSON
 * key "status" and is read only through the getter.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.whereAmI.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPWhereAMIResponseDataGSON
{
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus()
    {
        return status;
    }
}
