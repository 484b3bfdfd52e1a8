package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPCanResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSTBResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that holds the response from UMS LogIn API for User CAN
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.VariableNamingConventions"})
public class QPCanResponseGSON implements QPCanResponseDTO {
    //The fields in this class are used to convert the JSON response from ums login into objects.

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("postal_code")
    private String postalCode;
    @Expose
    @SerializedName("home_gateway")
    private String homeGateway;
    // Starts as an empty list so that getSTBList has a list to copy when no STB entries are
    // assigned.
    @Expose
    @SerializedName("stb")
    private List<QPSTBResponseGSON> stbList = new ArrayList<QPSTBResponseGSON>();

    public String getId() {
        return id;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getHomeGateway() {
        return homeGateway;
    }

    // A copy is needed because List<QPSTBResponseGSON> cannot be returned as
    // List<QPSTBResponseDTO>. The copy is shallow, so the entries are shared. If stbList is null,
    // this throws NullPointerException.
    public List<QPSTBResponseDTO> getSTBList() {
        List<QPSTBResponseDTO> qpstbResponseDTOs = new ArrayList<QPSTBResponseDTO>(this.stbList.size());
        qpstbResponseDTOs.addAll(this.stbList);
        return qpstbResponseDTOs;
    }
}
