/*
 * Top-level Gson target for a login response: the basic response fields come from
 * QPUMSBasicResponseGSON, and everything else sits in the nested data object. Each
 * QPLoginResponseDTO getter is a one-line delegate to that object, so callers read the session,
 * account, token and CAN list without walking the nested structure.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.data.gson.QPUMSBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPCanResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPLoginResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPLoginResponseDataSessionDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPLoginResponseDataUserAccountDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class that holds the response from UMS LogIn API
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.VariableNamingConventions"})
public class QPLoginResponseGSON extends QPUMSBasicResponseGSON implements QPLoginResponseDTO {

    // Initialized here so that, when the response has no data key, the getters return the empty
    // defaults of QPLoginResponseDataGSON instead of failing on a null field.
    @Expose
    @SerializedName("data")
    private QPLoginResponseDataGSON qpLoginResponseDataGSON = new QPLoginResponseDataGSON();

    @Override
    public QPLoginResponseDataSessionDTO getSession() {
        return qpLoginResponseDataGSON.getSessionGSON();
    }

    @Override
    public QPLoginResponseDataUserAccountDTO getUserAccount() {
        return qpLoginResponseDataGSON.getUserAccountGSON();
    }

    @Override
    public String getTtoken() {
        return qpLoginResponseDataGSON.gettToken();
    }

    // Returns 0 when tToken_expiry was absent.
    @Override
    public long getTokenExpiry() {
        return qpLoginResponseDataGSON.gettTokenExpiry();

    }

    @Override
    public List<QPCanResponseDTO> getCanList() {
        return qpLoginResponseDataGSON.getCanList();
    }

    @Override
    public String getGUID() {
        return qpLoginResponseDataGSON.getGuid();
    }
}
