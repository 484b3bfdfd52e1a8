/*
 * Runs a proxy authorization request for one proxy client and turns the server reply into a
 * response for the listener that the base class stored in initiateRequest. Request parameters are
 * gathered in a fixed order from device-session, rights, UAT and proxy-client generators, the
 * custom parameters, optional geolocation data and preferred DRM settings drawn from the client's
 * supported formats. A successful reply may update the stored rights token and, when it has all
 * three proxy fields, yields a token built from a re-identified client. Failed replies are mapped
 * to error info, and two status codes also set the forced-login flag.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import android.text.TextUtils;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.OpenVideoParamGenerator;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcess;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OpenVideoProxyAuthenticationAction extends AbstractOpenVideoRightsRequestAction {
    
    /**
     * The client being authorized; its supported formats drive the DRM parameters, and on success
     * it is wrapped rather than changed.
     */
    private ProxyClient proxyClient;
    
    public OpenVideoProxyAuthenticationAction(ProxyAuthorizationRequestProcess.RequestType requestType, ProxyClient proxyClient) {
        // No rights item is passed, so getRightsItem returns null for this action; the number and
        // name are forwarded to the base as its report action id and name.
        super(null, RightsRequestActionType.PROXY_AUTHORIZATION, 
                153, 
                "Proxy Authorization");
        
        this.proxyClient = proxyClient;
        
    }
    
    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser jsonResult) {
        jsonResult.getJsonString();
        CoreManager.aLog();
        
        JSONObject json = jsonResult.getJSONObject();
        // optString gives an empty string for a missing key, so the isEmpty checks below treat
        // absent and empty fields alike.
        String drmToken = json.optString("token");
        String proxyDeviceId = json.optString("proxyDeviceId");
        String proxyUAT = json.optString("proxyOVAT");
        String proxyPET = json.optString("proxyPET");
        
        // The token is applied on its own, so it is stored even when the check below then reports
        // failure.
        if(!TextUtils.isEmpty(drmToken)) {
            QpSecurityAccess.getInstance().updateRightsTokenFromString(drmToken);
        }
        
        // All three fields are required; if any one is missing, the listener gets a failure
        // response with GENERAL_UNKNOWN_ERROR.
        if(!TextUtils.isEmpty(proxyDeviceId) && !TextUtils.isEmpty(proxyUAT) && !TextUtils.isEmpty(proxyPET)) {
            // The wrapper reports the server's proxyDeviceId as its client id, while type and
            // formats still come from the original client.
            ProxyClient enhancedClient = new IdentifiedProxyClient(proxyClient, proxyDeviceId);
            // The constructor takes (client, uat, proxyDeviceToken), so proxyOVAT is stored as UAT
            // and proxyPET as DEVICE_TOKEN.
            ProxyClientAuthorizationToken proxyAuthToken = new ProxyAuthorizationTokenImpl(enhancedClient, proxyUAT, proxyPET);
            notifyAuthorizationSuccess(jsonResult, proxyAuthToken);            
        } else {
            notifyAuthorizationFailure(
                    jsonResult,
                    new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                            .setErrorDescription("Server did not respond with proxyDeviceId/proxyOVAT/proxyPET")
                            .build());
            
        }
    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser jsonResult, ErrorInfo errorInfo) {
        // Stays at the unknown code only when there is no parser; otherwise the parser's status
        // replaces it.
        int errorCode = OpenVideoServerResponseCode.QPOV_RESPONSE_UNKNOWN.getValue();
        if (jsonResult != null) {
            errorCode = jsonResult.getStatus();
        }

        // A null parser wraps the incoming error as the internal error; the privilege,
        // authentication and terminated codes replace it with one built from the server's error
        // info; any other code keeps the incoming errorInfo as is.
        if (jsonResult == null) {
            // Probably means communication failure.
            errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                    .setErrorDescription("Empty Server Result")
                    .setInternalError(errorInfo)
                    .build();
        } else if (errorCode == OpenVideoServerResponseCode.QPOV_RESPONSE_NO_PRIVILEGES.getValue()
                || errorCode == OpenVideoServerResponseCode.QPOV_RESPONSE_AUTHENTICATION_ERROR.getValue()
                || errorCode == OpenVideoServerResponseCode.QPOV_RESPONSE_SERVICE_TERMINATED.getValue()) {
            // General Handshake error
            errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                    .setErrorDescription("Handshake failed - version not supported")
                    .setInternalError(jsonResult.getServerErrorInfo())
                    .build();
        } else if (errorCode == OpenVideoServerResponseCode.QPOV_RESPONSE_UNAUTHORIZED.getValue()
                    || errorCode == OpenVideoServerResponseCode.QPOV_RESPONSE_DRM_PET_INVALID_TOKEN.getValue()) {
            // In this branch errorInfo is left as received, and the only extra effect is setting
            // the forced-login flag.
            CoreManager.aLog();
            
            OpenVideoPropertyDataStore openVideoPropertyDataStore = new OpenVideoPropertyDataStore();
            openVideoPropertyDataStore.setForcedLoginRequired(true);
        }

        notifyAuthorizationFailure(jsonResult, errorInfo);
    }
    
    /**
     * Cache settings have no effect on this action.
     */
    @Override
    public void setIgnoreCache(boolean ignoreCache) { }
    
    @Override
    public void setUpdateCache(boolean useCache) { }

    /**
     * Returns the same constant the constructor passed to the base, so the base getSource sees a
     * type other than DOWNLOAD and reports HTTP_STREAMING.
     */
    @Override
    public RightsRequestActionType getType() {
        return RightsRequestActionType.PROXY_AUTHORIZATION;
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        // A fresh map is built on each call, so callers never share or change earlier parameter
        // sets.
        Map<String, String> params = new HashMap<String, String>();
        
        populateParameters(params);
        
        return params;
    }
    
    private void populateParameters(Map<String, String> params) {
        OpenVideoServiceConfiguration configuration = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
        
        // Descriptors come from the proxy client's formats, not the local device's, so DRM
        // preferences match what the client can play.
        List<MediaContainerDescriptor> containerDescriptors = MediaContainerDescriptor.getMediaContainerDescriptors(this.proxyClient.getSupportedFormats());
        
        // Order matters: putAll overwrites on a shared key, so custom parameters win over the four
        // generated groups but lose to the geolocation and DRM entries added after them.
        params.putAll(OpenVideoParamGenerator.generateDeviceSessionParameters());
        params.putAll(OpenVideoParamGenerator.generateRightsRequestParameters());
        params.putAll(OpenVideoParamGenerator.generateUatParameters());
        params.putAll(OpenVideoParamGenerator.generateProxyClientParameters(proxyClient));
        params.putAll(getCustomParams());

        if(isRoamingCheckEnabled()) {
            // Falls back to false when the key is not configured.
            boolean roamingCheckOnlyServerSide = configuration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK, false);
            params.putAll(OpenVideoParamGenerator.generateGeoLocationParameters(roamingCheckOnlyServerSide));
        }
        

        // The STREAMING type is passed here whatever this action's own type is.
        params.putAll(OpenVideoParamGenerator.generatePreferredDrmParamsFromMediaDescriptorContainers(containerDescriptors, RightsRequestActionType.STREAMING));
    }
    
    private boolean isRoamingCheckEnabled() {
        // Only cellular and Wi-Fi statuses can enable the check; for example, CELL_NETWORK_ACCESS
        // reads ROAMING_CHECK_ON_3G_STREAMING, and any other status leaves it false.
        NetworkStatus currentNetworkStatus = CoreManager.aNetworkManager().getNetworkStatus();
        boolean enableRoamingCheck = false;
        OpenVideoServiceConfiguration configuration = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();

        if (currentNetworkStatus == NetworkStatus.CELL_NETWORK_ACCESS) {
            enableRoamingCheck = configuration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_3G_STREAMING);
        }  else if (currentNetworkStatus == NetworkStatus.WIFI_NETWORK_ACCESS) {
            enableRoamingCheck = configuration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_WIFI_STREAMING);
        }
        
        return enableRoamingCheck;
    }

    private void notifyAuthorizationSuccess(OpenVideoObjectParser jsonResult, ProxyClientAuthorizationToken proxyAuthToken) {
        // The success response carries the token and a null error.
        super.notifySuccess(new OpenVideoProxyAuthenticationActionResponse(this, jsonResult, proxyAuthToken));
    }
    
    private void notifyAuthorizationFailure(OpenVideoObjectParser jsonResult, ErrorInfo errorInfo) {
        CoreManager.aLog();
        new StringBuilder("RightsRequest: Failed to get rights object due to ").append(errorInfo);
        
        // The failure response carries the error and a null token, so listeners must check the
        // error before reading the token.
        super.notifyFailure(new OpenVideoProxyAuthenticationActionResponse(this, jsonResult, errorInfo));
    }
    
    /**
     * Delegates everything to the wrapped client except the id, which is the one the server
     * assigned.
     */
    private static class IdentifiedProxyClient implements ProxyClient {
        
        final ProxyClient wrappedClient;
        final String proxyClientId;
        
        public IdentifiedProxyClient(ProxyClient wrappedClient, final String proxyClientId) {
            this.wrappedClient = wrappedClient;
            this.proxyClientId = proxyClientId;
        }
        
        @Override
        public String getProxyClientId() {
            return this.proxyClientId;
        }

        @Override
        public String getProxyClientType() {
            return this.wrappedClient.getProxyClientType();
        }

        @Override
        public List<Pair<MediaFormat, DRMDescription>> getSupportedFormats() {
            return this.wrappedClient.getSupportedFormats();
        }
        
    }
    
    /**
     * Holds the UAT and device token as named attributes next to the client they belong to.
     */
    private static class ProxyAuthorizationTokenImpl implements ProxyClientAuthorizationToken {
        
        private final ProxyClient proxyClient;
        private final Map<String, Object> authorizationAttributes;
        
        public ProxyAuthorizationTokenImpl(ProxyClient client, final String uat, final String proxyDeviceToken) {
            this.proxyClient = client;

            authorizationAttributes = new HashMap<String, Object>();
            authorizationAttributes.put("DEVICE_TOKEN", proxyDeviceToken);
            authorizationAttributes.put("UAT", uat);
        }

        @Override
        public ProxyClient getProxyClient() {
            return this.proxyClient;
        }

        @Override
        public Map<String, Object> getAuthorizationAttributes() {
            // Returns a read-only view, so callers cannot add or remove attributes, though the
            // view is built anew on each call.
            return Collections.unmodifiableMap(this.authorizationAttributes);
        }
    
    }
    
}
