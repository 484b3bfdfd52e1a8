package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPLoginResponseDataSessionDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the response from UMS login api for User Session
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.VariableNamingConventions"})
public class QPLoginResponseDataSessionGSON implements QPLoginResponseDataSessionDTO{
    //The fields in this class are used to convert the JSON response from ums login into objects.

    @Expose
    @SerializedName("ovat")
    private String ovat;
    // expiryDate is a primitive, so it reads 0 when absent, while the String fields read null.
    @Expose
    @SerializedName("expiryDate")
    private long expiryDate;
    @Expose
    @SerializedName("travellingSession")
    private String travellingSession;
    @Expose
    @SerializedName("id")
    private String id;

    // All getters return the stored values directly, with no defaults or conversion.
    @Override
    public String getOvat() {
        return ovat;
    }

    @Override
    public long getExpiryDate() {
        return expiryDate;
    }

    @Override
    public String getTravellingSession() {
        return travellingSession;
    }

    @Override
    public String getId() {
        return id;
    }
}
