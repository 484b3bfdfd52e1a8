/*
 * Login request body that is built in one step and then serialized by Gson. The constructor stores
 * the credentials, language, captcha response and platform exactly as passed in. It fetches only
 * the device ID itself, from the LibraryManager's device info, so the JSON carries the username,
 * password, deviceId, lang, gRecaptchaResponse and platform keys.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.vstb.exposed.LibraryManager;

/**
 * Request object for UMS login.
 */
public class QPLoginRequestGSON {
    //The fields in this class are used to convert an object to JSON to create the request for ums login.

    @Expose
    @SerializedName("username")
    private final String userName;

    @Expose
    @SerializedName("password")
    private final String password;

    @Expose
    @SerializedName("deviceId")
    private final String device;

    @Expose
    @SerializedName("lang")
    private final String lang;

    @Expose
    @SerializedName("gRecaptchaResponse")
    private final String captchaResponse;

    @Expose
    @SerializedName("platform")
    private final String platformName;

    /**
     * Every field is final, so the values cannot change after construction; libraryManager must be
     * non-null because its core is dereferenced before any field is assigned.
     */
    public QPLoginRequestGSON(final String userName, final String password, final LibraryManager libraryManager, final String lang, final String captchaResponse, final String platformName) {
        IDeviceInfo deviceInfo = libraryManager.getCore().getDeviceInfo();
        this.userName = userName;
        this.password = password;
        this.device = deviceInfo.getUniqueID();
        this.lang = lang;
        this.captchaResponse = captchaResponse;
        this.platformName = platformName;
    }
}
