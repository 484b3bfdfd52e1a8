/*
 * Stores a fixed set of request values and turns them into one Retrofit call to the cast proxy
 * endpoint. The constructor keeps each query value in a final field. The overridden hooks then
 * give the base class the service interface type and a call built from those stored values. As a
 * result, every call made by one instance carries the same parameters, and ACTION is the only
 * value not supplied by the caller.
 */
package com.Prilano.OnDemand.common.api.quickplay.casting.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.casting.data.QPCastProxyResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.casting.data.gson.QPCastProxyResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class QPCastProxyClientRetrofitAPI extends BaseRetrofitAPI<QPCastProxyAPIService, QPCastProxyResponseGSON, QPCastProxyResponseDTO> {
    /**
     * Sent as the action query parameter on every request made by every instance.
     */
    private static final int ACTION = 153;
    private final String appId;
    private final String appVersion;
    private final String apiVersion;
    private final String apiRevision;
    private final String carrierId;
    private final String uniqueId;
    private final String deviceName;
    private final String network;
    private final String osVersion;
    private final String formFactor;
    private final String osPlatform;
    private final String apiSubRevision;
    private final String locale;
    private final String render;
    private final String proxiedUniqueID;
    private final String UAT;
    private final String drmToken;


    /**
     * Takes the values in the same order as the service method's query parameters, minus the
     * action. Because the fields are final, sending different values needs a new instance.
     */
    public QPCastProxyClientRetrofitAPI(RetrofitHolder retrofitHolder, String appId, String appVersion, String apiVersion, String apiRevision, String carrierId, String uniqueId, String deviceName, String network, String osVersion, String formFactor, String osPlatform, String apiSubRevision, String locale, String render, String proxiedUniqueID, String UAT, String drmToken) {
        super(retrofitHolder);
        this.appId = appId;
        this.appVersion = appVersion;
        this.apiVersion = apiVersion;
        this.apiRevision = apiRevision;
        this.carrierId = carrierId;
        this.uniqueId = uniqueId;
        this.deviceName = deviceName;
        this.network = network;
        this.osVersion = osVersion;
        this.formFactor = formFactor;
        this.osPlatform = osPlatform;
        this.apiSubRevision = apiSubRevision;
        this.locale = locale;
        this.render = render;
        this.proxiedUniqueID = proxiedUniqueID;
        this.UAT = UAT;
        this.drmToken = drmToken;
    }

    @Override
    protected Class<QPCastProxyAPIService> getRetrofitAPIClass() {
        // Must name the same interface that getCall receives; the first type argument of the base
        // class ties the two together.
        return QPCastProxyAPIService.class;
    }

    @Override
    protected Call<QPCastProxyResponseGSON> getCall(QPCastProxyAPIService apiService) {
        // Arguments are matched by position, and all but ACTION are strings, so swapping two of
        // them still compiles. Keep this order in step with QPCastProxyAPIService.
        return apiService.getProxyClientResponse(
                ACTION,
                appId,
                appVersion,
                apiVersion,
                apiRevision,
                carrierId,
                uniqueId,
                deviceName,
                network,
                osVersion,
                formFactor,
                osPlatform,
                apiSubRevision,
                locale,
                render,
                proxiedUniqueID,
                UAT,
                drmToken
        );
    }

    @Override
    protected String getLogTag() {
        return "QPCastProxyClientRetrofitAPI";
    }
}
