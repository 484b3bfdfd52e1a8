/*
 * Builds startup configuration requests by storing client values at construction and passing them
 * to the nine-parameter service method whenever the base class asks for a Call. BaseRetrofitAPI
 * takes the service interface, the Gson response type and the DTO interface as type arguments.
 * This class fills in its three hooks: the service class, the call and a log tag.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.gson.QPStartupConfigurationResponseGSON;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class QPStartupConfigurationRetrofitAPI extends
        BaseRetrofitAPI<QPStartupConfigurationAPIService, QPStartupConfigurationResponseGSON, QPStartupConfigurationResponseDTO> {

    private final String appId;
    private final String appVersion;
    private final String apiVersion;
    private final String apiRevision;
    private final String carrierId;
    private final String deviceName;
    private final String network;
    private final String render;

    /**
     * Sent as the action query parameter on every request this class builds, and callers cannot
     * change it.
     */
    private static final int ACTION = 701;

    /**
     * Parameters come in the same order as the fifteen-parameter service method's query list, and
     * the holder goes to the base class before any field is set.
     */
    public QPStartupConfigurationRetrofitAPI(RetrofitHolder retrofitHolder, String appId, String appVersion,
                                             String apiVersion, String apiRevision, String carrierId, String uniqueId,
                                             String deviceName, String network, String osVersion, String formFactor,
                                             String osPlatform, String apiSubRevision, String locale, String render) {
        super(retrofitHolder);
        this.appId = appId;
        this.appVersion = appVersion;
        this.apiVersion = apiVersion;
        this.apiRevision = apiRevision;
        this.carrierId = carrierId;
        // the dev env call does not take uniqueId, osVersion, formFactor, osPlatform, apiSubRevision or locale
        this.deviceName = deviceName;
        this.network = network;
        this.render = render;
    }

    @Override
    protected Class<QPStartupConfigurationAPIService> getRetrofitAPIClass() {
        return QPStartupConfigurationAPIService.class;
    }

    /**
     * Creates a new Call from the stored fields. The argument order must match the service
     * method's parameter list, because all but the first are Strings and a swapped pair would
     * still compile.
     */
    @Override
    protected Call<QPStartupConfigurationResponseGSON> getCall(QPStartupConfigurationAPIService service) {
        return service.getStartupConfigurationResponseRogersDevEnv(ACTION, appId, appVersion, apiVersion,
                apiRevision, carrierId, deviceName, network, render);
    }

    @Override
    protected String getLogTag() {
        return "QPStartupConfigurationRetrofitAPI";
    }
}
