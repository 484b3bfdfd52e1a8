/*
 * Performs the where-am-I request synchronously and returns the parsed reply as the DTO interface.
 * The constructor stores the Retrofit holder, library manager and UMS settings, and it fixes the
 * language once. Each execute call builds a service proxy from the holder's Retrofit and reads the
 * token, MAC and device ID at that moment. It then blocks the calling thread until the response
 * arrives, so callers need a thread where blocking is allowed.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.whereAmI.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.ums.whereAmI.QPWhereAMIResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.ums.whereAmI.gson.QPWhereAMIResponseGSON;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.vstb.exposed.LibraryManager;

import java.io.IOException;

import retrofit2.Retrofit;

public class QPWhereAMIRetrofitAPI
{
    private static final String LOG_TAG = "QPEntitlementRetrofitAPI";

    private final RetrofitHolder  retrofitHolder;
    private final LibraryManager  libraryManager;
    private final UmsSettings umsSettings;

    private String currentLanguage;

    public QPWhereAMIRetrofitAPI(RetrofitHolder retrofitHolder, LibraryManager libraryManager, UmsSettings umsSettings)
    {
        this.retrofitHolder = retrofitHolder;
        this.libraryManager = libraryManager;
        this.umsSettings = umsSettings;

        // The language is captured only at construction, so a language change after that is not
        // seen by calls made through this instance.
        this.currentLanguage = CommonUtils.getCurrentLanguage();
    }

    public QPWhereAMIResponseDTO execute() throws IOException
    {
        // The Retrofit is fetched from the holder on every call rather than cached, so whatever
        // instance the holder returns at that moment is used.
        Retrofit qpWhereAMIRestAdapter = retrofitHolder.getRetrofit();

        QPWhereAMIRetrofitAPIService qpWhereAMIRetrofitAPIService = qpWhereAMIRestAdapter.create(QPWhereAMIRetrofitAPIService.class);

        IDeviceInfo deviceInfo = libraryManager.getCore().getDeviceInfo();

        // Call.execute runs the request on the current thread and throws IOException on a network
        // failure. body() returns null when the HTTP status is not successful, so the value
        // returned to callers can be null and must be checked.
        QPWhereAMIResponseGSON qpWhereAMIResponseGSON =
                qpWhereAMIRetrofitAPIService.makeWhereAMICall(umsSettings.getOvatFromEntitlement(),
                                                              umsSettings.getStbMacId(),
                                                              deviceInfo.getUniqueID(),
                                                              currentLanguage).execute().body();
        return qpWhereAMIResponseGSON;
    }

}
