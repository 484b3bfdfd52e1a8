package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSTBResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class that holds the response from UMS LogIn API for User STB(s)
 * attached to CAN
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.LongVariable", "PMD.VariableNamingConventions"})
public class QPSTBResponseGSON implements QPSTBResponseDTO {
    //The fields in this class are used to convert the JSON response from ums login into objects.

    @Expose
    @SerializedName("pvr")
    private boolean pvr;
    // The field is named macId but is exposed through getMac.
    @Expose
    @SerializedName("mac")
    private String macId;
    // The field shares its name with the isSelected() accessor, which Java allows because fields
    // and methods have separate namespaces.
    @Expose
    @SerializedName("isSelected")
    private boolean isSelected;
    @Expose
    @SerializedName("alias")
    private String alias;
    @Expose
    @SerializedName("usage")
    private String usage;
    @Expose
    @SerializedName("stb_controller")
    private String stbController;
    @Expose
    @SerializedName("model_code")
    private String modelCode;

    // The boolean getters read false, and the String getters null, when no value is assigned.
    public boolean isPvr() {
        return pvr;
    }

    public String getMac() {
        return macId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getAlias() {
        return alias;
    }

    public String getUsage() {
        return usage;
    }

    public String getSTBController() {
        return stbController;
    }

    public String getModelCode() {
        return modelCode;
    }
}
