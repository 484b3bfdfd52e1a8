/*
 * Runs the version-check request and packs its answer into a SessionToken.
 * getVersionCheckConfiguration combines values from the injected URL-parameter map with device
 * values and with build numbers derived from a fixed version string. It executes the Retrofit call
 * and passes the response DTO to buildVersionCheckConfiguration. That method reuses the token's
 * five string slots for the version-check fields, so callers must read the token by the mapping
 * given there rather than by the slot names.
 */
package com.Prilano.OnDemand.common.usecase.configuration.dependency;

import com.Prilano.OnDemand.common.DeviceClassProviderOverride;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPStartupConfigurationResponseDTOToStartupConfigurationConverter;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.QPVersionCheckResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data.retrofit.QPVersionCheckRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.VersionCheckRetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.data.configuration.BasicSessionToken;
import com.Prilano.OnDemand.domain.data.configuration.SessionToken;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckGateway;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.vstb.exposed.LibraryManager;

import java.util.Map;

public class QPVersionCheckGateway implements VersionCheckGateway {

    private static final String LOG_TAG = "QPVersionCheckGateway";
    private final QPStartupConfigurationResponseDTOToStartupConfigurationConverter qpStartupConfigurationResponseDTOToStartupConfigurationConverter;
    private final VersionCheckRetrofitHolder versionCheckRetrofitHolder;
    /**
     * Shared request values looked up by key; a missing key becomes a null parameter, and
     * appVersion supplies the client build number.
     */
    private final Map<String, String> urlParamsMap;
    private final EventBus eventBus;
    private final Logger logger = Loggers.logger;

    public QPVersionCheckGateway(EventBus eventBus, VersionCheckRetrofitHolder versionCheckRetrofitHolder, Map<String, String> urlParamsMap) {
        this.qpStartupConfigurationResponseDTOToStartupConfigurationConverter = new QPStartupConfigurationResponseDTOToStartupConfigurationConverter();
        this.eventBus = eventBus;
        this.versionCheckRetrofitHolder = versionCheckRetrofitHolder;
        this.urlParamsMap = urlParamsMap;
    }

    @Override
    public SessionToken getVersionCheckConfiguration() throws Exception {
        IDeviceInfo deviceInfo = LibraryManager.getInstance().getCore().getDeviceInfo();
        // Set before the device class name is read below, as in the startup gateway; it replaces
        // the provider on every call.
        deviceInfo.setDeviceClassProvider(new DeviceClassProviderOverride());

        String mApiRevision = urlParamsMap.get("apiRevision");
        String mApiSubRevision = urlParamsMap.get("apiSubRevision");
        String mApiVersion = urlParamsMap.get("apiVersion");
        String mAppId = urlParamsMap.get("appId");
        String mCarrierId = urlParamsMap.get("carrierId");
        String mClientBuildNumber = urlParamsMap.get("appVersion");

        String mClientBuildOnlyNumber = CommonUtils.tryParseBuildOnlyNumber("13.4.0.0");
        String mClientVersionOnly17 = CommonUtils.tryParseVersionNumberAction17("13.4.0.0");
        // The device class name is sent as the device type.
        String mDeviceType = deviceInfo.getDeviceClassName();
        String mPlatformType = deviceInfo.getPlatformId();
        String format = "json";

        QPVersionCheckRetrofitAPI qpVersionCheckRetrofitAPI = new QPVersionCheckRetrofitAPI(
                versionCheckRetrofitHolder,
                mApiRevision,
                mApiSubRevision,
                mApiVersion,
                mAppId,
                mCarrierId,
                mClientBuildNumber,
                mClientBuildOnlyNumber,
                mClientVersionOnly17,
                mDeviceType,
                mPlatformType,
                format);

        logger.debug(LOG_TAG, "Action 17 Requested with client version... " + mClientVersionOnly17);
        // Blocks for the response; an exception from the call propagates and no token is built.
        QPVersionCheckResponseDTO qpVersionCheckResponse = qpVersionCheckRetrofitAPI.execute();

        return buildVersionCheckConfiguration(qpVersionCheckResponse);
    }

    /**
     * Mapping: url goes to authToken, msg to refreshToken, nextVersion to userId, type to
     * sessionId, and the status, turned into a string with String.valueOf, goes to expiresAt.
     */
    private SessionToken buildVersionCheckConfiguration(QPVersionCheckResponseDTO qpVersionCheckResponse) {
        String versionStatus = String.valueOf(qpVersionCheckResponse.getStatus());
        String versionNextVersion = qpVersionCheckResponse.getNextVersion();
        String versionUrl = qpVersionCheckResponse.getUrl();
        String versionMsg = qpVersionCheckResponse.getMsg();
        String versionType = qpVersionCheckResponse.getType();

        // The builder serves only as a holder for the five values; its fields are read back below
        // and passed to the constructor directly.
        BasicSessionToken.Builder sessionTokenBuilder = new BasicSessionToken.Builder();

        sessionTokenBuilder.authToken = versionUrl;
        sessionTokenBuilder.refreshToken = versionMsg;
        sessionTokenBuilder.userId = versionNextVersion;
        sessionTokenBuilder.sessionId = versionType;
        sessionTokenBuilder.expiresAt = versionStatus;

        // Logs status, URL, next version and message, but not type.
        logger.debug(LOG_TAG, "Action 17 Response: "
                + "Status is: " + versionStatus
                + " URL is: " + versionUrl
                + " Next version is: " + versionNextVersion
                + " Message is: " + versionMsg);

        // Arguments go positionally as authToken, refreshToken, sessionId, userId, expiresAt;
        // sessionId comes before userId here, unlike the assignment order above, so keep this
        // order when editing.
        return new BasicSessionToken(sessionTokenBuilder.authToken, sessionTokenBuilder.refreshToken,
                sessionTokenBuilder.sessionId, sessionTokenBuilder.userId, sessionTokenBuilder.expiresAt);
    }

}
