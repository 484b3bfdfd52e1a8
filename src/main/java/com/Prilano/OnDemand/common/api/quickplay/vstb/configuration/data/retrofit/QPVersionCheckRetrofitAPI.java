/*
 * Builds version check requests for BaseRetrofitAPI. The constructor stores eleven client values,
 * and getCall passes them, together with a fixed action code and the current language, to the
 * service's single method. The base class receives the service interface, the Gson response type
 * and the DTO interface as type arguments, while this class supplies the service class, the call
 * and the log tag.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPVersionCheckResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson.QPVersionCheckResponseGSON;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;

import retrofit2.Call;

public class QPVersionCheckRetrofitAPI extends
        BaseRetrofitAPI<QPVersionCheckAPIService, QPVersionCheckResponseGSON, QPVersionCheckResponseDTO> {

    /**
     * Sent as the action query parameter. The startup configuration call uses its own value on the
     * same app path.
     */
    private static final int ACTION = 17;
    private static final String LOG_TAG = "QPVersionCheckRetrofitAPI2";

    private final String apiRevision;
    private final String apiSubRevision;
    private final String apiVersion;
    private final String appId;
    private final String carrierId;
    private final String appVersion;
    private final String clientBuild;
    private final String clientVersion;
    private final String deviceName;
    private final String osPlatform;
    private final String render;
    private final RetrofitHolder retrofitHolder;

    public QPVersionCheckRetrofitAPI(RetrofitHolder retrofitHolder, String apiRevision, String apiSubRevision, String apiVersion,
                                     String appId, String carrierId, String appVersion, String clientBuild,
                                     String clientVersion, String deviceName, String osPlatform, String render) {
        super(retrofitHolder);
        this.retrofitHolder = retrofitHolder;
        this.apiRevision = apiRevision;
        this.apiSubRevision = apiSubRevision;
        this.apiVersion = apiVersion;
        this.appId = appId;
        this.carrierId = carrierId;
        this.appVersion = appVersion;
        this.clientBuild = clientBuild;
        this.clientVersion = clientVersion;
        this.deviceName = deviceName;
        this.osPlatform = osPlatform;
        this.render = render;
    }

    @Override
    protected Class<QPVersionCheckAPIService> getRetrofitAPIClass() {
        return QPVersionCheckAPIService.class;
    }

    /**
     * The language is read through CommonUtils each time a Call is built, so a Call created after
     * a language change carries the new value. The other arguments must stay in the service
     * method's parameter order, because a swap between String arguments would still compile.
     */
    @Override
    protected Call<QPVersionCheckResponseGSON> getCall(QPVersionCheckAPIService qpVersionCheckAPIService) {
        return qpVersionCheckAPIService.getVersionCheckResponseRogersDevEnv(ACTION, apiRevision, apiSubRevision, apiVersion,
                appId, carrierId, appVersion, clientBuild, clientVersion, deviceName, osPlatform, render, CommonUtils.getCurrentLanguage());
    }
    @Override
    protected String getLogTag() {
        return "QPVersionCheckRetrofitAPI";
    }
}
