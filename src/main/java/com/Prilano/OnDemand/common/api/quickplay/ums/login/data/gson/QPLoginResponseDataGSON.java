/*
 * Gson target for the data object inside a login response; QPLoginResponseGSON delegates every one
 * of its getters to this class. Gson fills the fields from the session, userAccount, tToken, can,
 * tToken_expiry and guid keys. Any key that is absent from the JSON leaves the default set here:
 * an empty session object, an empty account object and an empty CAN list.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPCanResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that holds the data object of the UMS login response
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.VariableNamingConventions"})
public class QPLoginResponseDataGSON {

    //The fields in this class are used to convert the data object of the UMS login response
    //into java objects.
    @Expose
    @SerializedName("session")
    private QPLoginResponseDataSessionGSON qpLoginResponseDataSessionGSON
            = new QPLoginResponseDataSessionGSON();

    @Expose
    @SerializedName("userAccount")
    private QPLoginResponseDataUserAccountGSON qpLoginResponseDataUserAccountGSON
            = new QPLoginResponseDataUserAccountGSON();

    @Expose
    @SerializedName("tToken")
    private String tToken;

    @Expose
    @SerializedName("can")
    private List<QPCanResponseGSON> canList;

    // Primitive, so it stays 0 when tToken_expiry is missing.
    @Expose
    @SerializedName("tToken_expiry")
    private long tTokenExpiry;

    @Expose
    @SerializedName("guid")
    private String guid;

    public QPLoginResponseDataGSON() {
        this.canList = new ArrayList<QPCanResponseGSON>();
    }

    public QPLoginResponseDataSessionGSON getSessionGSON() {
        return qpLoginResponseDataSessionGSON;
    }

    public QPLoginResponseDataUserAccountGSON getUserAccountGSON() {
        return qpLoginResponseDataUserAccountGSON;
    }

    public String gettToken() {
        return tToken;
    }

    // Copies into a new list typed by the interface, because a List of QPCanResponseGSON cannot be
    // returned as a List of QPCanResponseDTO. With two CAN entries, the result holds the same two
    // objects, and changes to the result leave canList untouched.
    public List<QPCanResponseDTO> getCanList() {
        List<QPCanResponseDTO> canResponseDTOList = new ArrayList<QPCanResponseDTO>(this.canList.size());
        canResponseDTOList.addAll(this.canList);
        return canResponseDTOList;
    }

    public long gettTokenExpiry() {
        return tTokenExpiry;
    }

    public String getGuid() {
        return guid;
    }
}
