/*
 * Gson target for the userAccount object of a login response, read through
 * QPLoginResponseDataUserAccountDTO. Each field maps one JSON key. The nested entitlements and
 * billingAddress are Gson types that are returned as their DTO interfaces, so callers depend only
 * on the interfaces.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.entitlement.QPUserEntitlementsDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.entitlement.QPUserEntitlementsGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPBillingAddressDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPLoginResponseDataUserAccountDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class that holds the response from UMS LogIn API for User account info
 */
@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.UnnecessaryFullyQualifiedName", "PMD.LongVariable", "PMD.VariableNamingConventions"})
public class QPLoginResponseDataUserAccountGSON implements QPLoginResponseDataUserAccountDTO {
    //The fields in this class are used to convert the JSON response from ums login into a java object.

    @Expose
    @SerializedName("accountId")
    private String accountId;
    @Expose
    @SerializedName("customerId")
    private String customerId;
    @Expose
    @SerializedName("countryOfRegistration")
    private String countryOfRegistration;
    @Expose
    @SerializedName("status")
    private String status;
    // Primitive flag, so it is false when pinEnabled is absent from the JSON.
    @Expose
    @SerializedName("pinEnabled")
    private boolean pinEnabled;
    @Expose
    @SerializedName("entitlements")
    private QPUserEntitlementsGSON entitlements;
    // Likewise false when emailVerified is absent.
    @Expose
    @SerializedName("emailVerified")
    private boolean emailVerified;
    @Expose
    @SerializedName("billingAddress")
    private QPBillingAddressGSON billingAddress;

    // Pre-creates the nested objects, and Gson keeps them when entitlements or billingAddress is
    // missing from the JSON. The two getters then return empty objects whose fields are unset,
    // rather than null.
    public QPLoginResponseDataUserAccountGSON() {
        this.entitlements = new QPUserEntitlementsGSON();
        this.billingAddress = new QPBillingAddressGSON();
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCountryOfRegistration() {
        return countryOfRegistration;
    }

    public String getStatus() {
        return status;
    }

    public boolean isPinEnabled() {
        return pinEnabled;
    }

    // Returns the Gson object itself, typed as the interface; no copy is made.
    public QPUserEntitlementsDTO getEntitlements() {
        return entitlements;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public QPBillingAddressDTO getBillingAddress() {
        return billingAddress;
    }
}
