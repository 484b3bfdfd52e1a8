/*
 * Holds eleven string values whose @SerializedName keys fix the JSON property names Gson uses when
 * it converts the object; the constructor is the only code shown that sets them, and no accessors
 * are declared.
 */
package com.Prilano.OnDemand.mobile.controller.casting;

import com.google.gson.annotations.SerializedName;

public class CastLoginInformation {

    /**
     * Each key is spelled exactly like its field, mixing camel case (proxyDeviceID) with all
     * lowercase (vstburl); renaming a field leaves the JSON name unchanged, while editing the
     * annotation changes the wire format.
     */
    @SerializedName("proxyPET")
    private String proxyPET;

    @SerializedName("proxyOVAT")
    private String proxyOVAT;

    @SerializedName("proxyDeviceID")
    private String proxyDeviceID;

    @SerializedName("vstburl")
    private String vstburl;

    @SerializedName("travellingsession")
    private String travellingsession;

    @SerializedName("deviceID")
    private String deviceID;

    @SerializedName("billingzipcode")
    private String billingzipcode;

    @SerializedName("customerid")
    private String customerid;

    @SerializedName("entitlements")
    private String entitlements;

    @SerializedName("autoPlayNextEpisode")
    private String autoPlayNextEpisode;

    @SerializedName("hiddenZipCode")
    private String hiddenZipCode;

    /**
     * Every parameter is a String in the same order as the fields, so swapped arguments compile
     * without error; values, including autoPlayNextEpisode, are stored as given with no null or
     * format check.
     */
    public CastLoginInformation(
            String proxyPET,
            String proxyOVAT,
            String proxyDeviceID,
            String vstburl,
            String travellingsession,
            String deviceID,
            String billingzipcode,
            String customerid,
            String entitlements,
            String autoPlayNextEpisode,
            String hiddenZipCode) {

        this.proxyPET = proxyPET;
        this.proxyOVAT = proxyOVAT;
        this.proxyDeviceID = proxyDeviceID;
        this.vstburl = vstburl;
        this.travellingsession = travellingsession;
        this.deviceID = deviceID;
        this.billingzipcode = billingzipcode;
        this.customerid = customerid;
        this.entitlements = entitlements;
        this.autoPlayNextEpisode = autoPlayNextEpisode;
        this.hiddenZipCode = hiddenZipCode;
    }
}
