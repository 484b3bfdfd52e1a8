package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPBillingAddressDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class that holds the response from UMS LogIn API for User's billing addresses
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.VariableNamingConventions"})
public class QPBillingAddressGSON implements QPBillingAddressDTO {
    //The fields in this class are used to convert the JSON response from ums login into objects.

    @Expose
    @SerializedName("address1")
    private String address1;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("zipCode")
    private String zipCode;
    @Expose
    @SerializedName("country")
    private String country;

    // The getters other than getZipCode exist only on this class, so a caller holding a
    // QPBillingAddressDTO needs a cast to reach them.
    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    // Returns null when no zip code was assigned, since no default is applied.
    @Override
    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }
}
