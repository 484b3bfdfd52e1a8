/*
 * Builds the startup-configuration request from app parameters and device details, runs it through
 * Retrofit, and converts the response into the domain StartupConfiguration.
 * getStartupConfiguration reads app values from the injected map and device, network, OS and
 * locale values from the library core. It then waits for the response DTO and hands the server
 * host to the casting helper before converting. resolveOSVersion turns the platform release string
 * into a numeric form for the request.
 */
package com.Prilano.OnDemand.common.usecase.configuration.dependency;

import android.os.Build;

import com.Prilano.OnDemand.common.DeviceClassProviderOverride;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationResponseDTOToStartupConfigurationConverter;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.retrofit.QPStartupConfigurationRetrofitAPI;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.usecase.startup2.StartupConfigurationProvider;
import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.openvideoservice.exposed.network.model.UrlParamTranslator;

import java.util.Locale;
import java.util.Map;

public class QPConfigurationGateway implements StartupConfigurationProvider {

    /**
     * Created here rather than injected; it turns the response DTO into the domain object at the
     * end of getStartupConfiguration.
     */
    private final QPStartupConfigurationResponseDTOToStartupConfigurationConverter qpStartupConfigurationResponseDTOToStartupConfigurationConverter;
    private final RetrofitHolder retrofitHolder;
    /**
     * App-level request values looked up by key (appId, appVersion, apiVersion, apiRevision,
     * carrierId); a missing key yields null for that parameter.
     */
    private final Map<String,String> urlParamsMap;
    private CastingCommon castingCommon;

    public QPConfigurationGateway(RetrofitHolder retrofitHolder, Map<String, String> urlParamsMap, CastingCommon castingCommon) {
        this.qpStartupConfigurationResponseDTOToStartupConfigurationConverter = new QPStartupConfigurationResponseDTOToStartupConfigurationConverter();
        this.retrofitHolder = retrofitHolder;
        this.urlParamsMap = urlParamsMap;
        this.castingCommon = castingCommon;
    }

    @Override
    public StartupConfiguration getStartupConfiguration() throws Exception {
        Core core = LibraryManager.getInstance().getCore();
        IDeviceInfo deviceInfo = core.getDeviceInfo();
        // Runs before the device-class reads below, so they happen with the override in place; the
        // provider is replaced again on every call.
        deviceInfo.setDeviceClassProvider(new DeviceClassProviderOverride());

        String appId = urlParamsMap.get("appId");
        String appVersion = urlParamsMap.get("appVersion");
        String apiVersion = urlParamsMap.get("apiVersion");
        String apiRevision = urlParamsMap.get("apiRevision");
        String carrierId = urlParamsMap.get("carrierId");
        String hardwareId = deviceInfo.getUniqueID();
        String deviceClassName = deviceInfo.getDeviceClassName();
        String deviceNetworkName = core.getNetworkManager().getNetworkName();
        String osVersion = resolveOSVersion();
        String deviceType = UrlParamTranslator.getDeviceType(deviceInfo.getDeviceClass());
        String platformType = deviceInfo.getPlatformId();
        String deviceModel = "";
        // Joins language and country, e.g. en and US give en_US; a locale with no country gives
        // en_.
        String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        String dataFormat = "json";

        QPStartupConfigurationRetrofitAPI qpStartupConfigurationRetrofitAPI = new QPStartupConfigurationRetrofitAPI(
                retrofitHolder,
                appId,
                appVersion,
                apiVersion,
                apiRevision,
                carrierId,
                hardwareId,
                deviceClassName,
               deviceNetworkName,
                osVersion,
                deviceType,
                platformType,
                deviceModel,
                locale,
                dataFormat);


        // Blocks until the response arrives; if it throws, the casting login below is skipped and
        // the exception leaves this method.
        QPStartupConfigurationResponseDTO qpStartupConfiguration = qpStartupConfigurationRetrofitAPI.execute();

        // Passes only the host part of the Retrofit base URL, not its scheme or path.
        castingCommon.setLoginInformation(retrofitHolder.getRetrofit().baseUrl().host());

        return qpStartupConfigurationResponseDTOToStartupConfigurationConverter.convert(qpStartupConfiguration);
    }

    /**
     * Maps the release letters N and M to 7.0 and 6.0, then strips every ASCII letter, so 8.1.0
     * stays 8.1.0 and 7.1.1a becomes 7.1.1; other characters such as spaces are kept.
     */
    private static String resolveOSVersion() {
        String osVersion = Build.VERSION.RELEASE;
        if ("N".equals(osVersion)) {
            osVersion = "7.0";
        } else if ("M".equals(osVersion)) {
            osVersion = "6.0";
        }

        String osVersionNumberOnly;
        try {
            osVersionNumberOnly = osVersion.replaceAll("[a-zA-Z]", "");
        } catch (Exception e) {
            // Falls back to the raw release string if the replacement throws.
            osVersionNumberOnly = Build.VERSION.RELEASE;
        }

        return osVersionNumberOnly;
    }
}
