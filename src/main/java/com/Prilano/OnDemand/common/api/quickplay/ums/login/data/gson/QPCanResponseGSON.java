package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPCanResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSTBResponseDTO;
import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that holds the response from UMS LogIn API for User CAN
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.VariableNamingConventions"})
public class QPCanResponseGSON implements QPCanResponseDTO {
    //The fields in this class are used to convert the JSON response from ums login into objects.

    @a_2
    @c_2(a = "id")
    private String id;
    @a_2
    @c_2(a = "postal_code")
    private String postalCode;
    @a_2
    @c_2(a = "home_gateway")
    private String homeGateway;
    // Starts as an empty list so that getSTBList has a list to copy when no STB entries are
    // assigned.
    @a_2
    @c_2(a = "stb")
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
