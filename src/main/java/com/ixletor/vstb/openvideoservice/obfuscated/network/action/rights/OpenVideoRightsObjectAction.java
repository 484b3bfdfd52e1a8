/*
 * Fetches a DRM rights object for one rights item, either by reusing a still-valid cached object
 * or by running a network request through the base action. initiateRequest logs a begin event and
 * calls dispatchRequest. dispatchRequest looks in the cache only when ignoreCache has been
 * cleared. A cache hit goes straight to updateCacheAndReport with no parsed reply, while a miss
 * calls runNetworkRequest. The server reply comes back through handleSuccessfulJsonResponse or
 * handleFailedJsonResponse: a success decrypts the token or rightsObject field, builds the rights
 * object, optionally stores it and reports success, and a token mismatch retries with a token
 * taken from the reply, up to maxRetries times, before reporting failure.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration.RuntimeKey;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.NullProxyClient;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.OpenVideoParamGenerator;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObjectType;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * retryCount only ever grows within an instance, so the retry limit covers every token mismatch
 * this instance sees, not just consecutive ones.
 */
public class OpenVideoRightsObjectAction extends AbstractOpenVideoRightsRequestAction implements RightsRequestAction {

    /**
     * With the value 3, retries happen at counts 0, 1 and 2, and the fourth mismatch reply reports
     * failure instead of retrying.
     */
    private static final int maxRetries = 3; // maximum number of times we should retry to

                                             // refresh the drmToken before aborting.

    private DrmRightsObject rightsObject;
    /**
     * Passed to the cache lookup, the data store calls and the proxy client request parameters, so
     * cached and fetched objects are tied to this client.
     */
    private ProxyClient proxyClient;

    // Caching behavior controls
    private boolean ignoreCache = true;
    /**
     * Both flags start true. The cache is skipped on dispatch unless setIgnoreCache(false) is
     * called, and an object parsed from a server reply is written to the data store unless
     * setUpdateCache(false) is called.
     */
    private boolean updateCache = true;
    /**
     * Set when dispatchRequest consults the cache; the network is skipped only when this is true
     * and rightsObject is non-null.
     */
    private boolean usingCachedObject;
    /**
     * Counts token-mismatch retries and is compared with maxRetries in handleFailedJsonResponse.
     */
    private int retryCount;

    /**
     * Built from the item's media item and used to log the begin, network call, completion and
     * failure events of this request.
     */
    private final StatisticLoggerUtility statisticLogger;

    /**
     * Passes 100 and the download label to the base for DOWNLOAD, and 101 with the streaming label
     * for every other type. A null proxyClient is rejected with a RuntimeException before any
     * field is set.
     */
    public OpenVideoRightsObjectAction(RightsItem rightsItem, RightsRequestActionType type, ProxyClient proxyClient) {
        super(rightsItem, type, type == RightsRequestActionType.DOWNLOAD ? 100 : 101,
                type == RightsRequestActionType.DOWNLOAD ? "Rights Object(Download)" : "Rights Object(Streaming)");

        if (proxyClient == null) {
            throw new RuntimeException("the proxyClient is invalid!");
        }

        rightsObject = null;
        this.proxyClient = proxyClient;
        statisticLogger = new StatisticLoggerUtility(rightsItem.getMediaItem());
    }

    /**
     * Supplies a NullProxyClient, so the null check in the main constructor passes.
     */
    public OpenVideoRightsObjectAction(RightsItem rightsItem, RightsRequestActionType type) {
        this(rightsItem, type, new NullProxyClient());
    }

    @Override
    public void setIgnoreCache(boolean ignore) {
        ignoreCache = ignore;
    }

    public boolean shouldIgnoreCache() {
        return ignoreCache;
    }

    @Override
    public void setUpdateCache(boolean update) {
        updateCache = update;
    }

    public boolean shouldUpdateCache() {
        return updateCache;
    }

    /**
     * The begin event is logged before the cache-or-network decision. On a cache hit, success is
     * reported from within this call.
     */
    @Override
    public void initiateRequest() {
        statisticLogger.logStatisticEvent("vstb_event_rights_request_begin", "OpenVideoRightsRequest Performance Event Begins");
        dispatchRequest();
    }

    private void dispatchRequest() {
        // When ignoreCache is true, no lookup happens and usingCachedObject keeps its prior value,
        // so a fresh instance goes to the network.
        if (!shouldIgnoreCache()) {
            usingCachedObject = true;
            rightsObject = findCachedRightsObject();
        }
        // A cache hit passes a null parser, so updateCacheAndReport skips the store write and the
        // success response carries no parsed reply.
        if (usingCachedObject && rightsObject != null) {
            CoreManager.aLog();
            updateCacheAndReport(null);
        } else {
            CoreManager.aLog();
            runNetworkRequest();
        }
    }

    /**
     * Download requests map to Download. Streaming requests map to Cellular on cell access and to
     * Wifi for any other network status, including no network at all.
     */
    private DrmRightsObjectType resolveRightsType() {
        DrmRightsObjectType type;
        if (getType() == RightsRequestActionType.DOWNLOAD) {
            type = DrmRightsObjectType.Download;
        } else {
            NetworkStatus status = CoreManager.aNetworkManager().getNetworkStatus();
            if (status == NetworkStatus.CELL_NETWORK_ACCESS) {
                type = DrmRightsObjectType.Cellular;
            } else {
                type = DrmRightsObjectType.Wifi;
            }
        }
        return type;
    }

    /**
     * Returns the cached object for the resolved type only if it has not expired and passes the
     * reuse rule for its type; otherwise it returns null, which sends dispatchRequest to the
     * network.
     */
    private DrmRightsObject findCachedRightsObject() {
        DrmRightsObject obj = null;
        DrmRightsObjectType validType = resolveRightsType();

        DrmRightsObject cached = getRightsItem().getCachedRightsObject(validType, proxyClient);
        if (cached != null) {
            long now = System.currentTimeMillis();
            long expires = cached.getExpiryDate();

            // An expiry equal to the current time still counts as valid; an expired object is
            // never reused.
            if (now <= expires) {
                if (validType == DrmRightsObjectType.Download) {
                    // check if we really need to verify the rights object first
                    OpenVideoServicePlugin ovsPlugin = OpenVideoServicePlugin.getRegisteredPlugin();
                    OpenVideoServiceConfiguration config = ovsPlugin.getConfiguration();
                    boolean verify = config.getRuntimeParameterBoolean(RuntimeKey.PLAYBACK_DOWNLOAD_VERIFY_RIGHTS);
                    boolean networkAvailable = LibraryManager.getInstance().isNetworkAvailable();
                    // Download rights are reused when verification is switched off or no network
                    // is available. With both on, null is returned so the server checks the rights
                    // again.
                    if (!verify || !networkAvailable) {
                        // don't verify rights - re-use object
                        obj = cached;
                    }
                } else {
                    // for streaming content
                    boolean useCachedStreamingRights = false;

                    // Check the cache timeout value
                    OpenVideoServicePlugin ovsPlugin = OpenVideoServicePlugin.getRegisteredPlugin();
                    OpenVideoServiceConfiguration config = ovsPlugin.getConfiguration();
                    Long cacheTime = config.getRuntimeParameterLong(RuntimeKey.PLAYBACK_RIGHTS_CACHING_TIMEOUT);
                    // A null or zero timeout disables reuse for streaming. A negative timeout
                    // reuses any unexpired streaming object. A positive one also requires the
                    // object to outlive the timeout.
                    if (cacheTime != null && cacheTime != 0) {
                        // a non-zero value enables the caching mechanism
                        if (cacheTime <= 0) {
                            // always use the cached rights object for streaming if the caching
                            // mechanism is enabled and all cached rights info for streaming are
                            // valid
                            useCachedStreamingRights = true;
                        } else {
                            // Example: now 1,000,000 ms, timeout 60,000 ms and expiry 1,050,000 ms
                            // give 1,060,000, which is past the expiry, so the object is not
                            // reused; an expiry of 1,060,000 or later would be.
                            long diff = now + cacheTime;
                            if (diff <= expires) {
                                // use it if the rights stay valid for at least the caching timeout
                                useCachedStreamingRights = true;
                            }
                        }
                    }

                    if (useCachedStreamingRights) {
                        obj = cached;
                    }
                }
            }

            if (obj != null) {
                CoreManager.aLog();
                new StringBuilder("Found Cached RightsObject: ").append(obj).append(" for item: ").append(getRightsItem());
            }
        }

        return obj;
    }

    /**
     * Item, type, refresh flag and custom params come from action, while proxyClient and the
     * getType() used for content and DRM params come from this instance. Later putAll calls
     * overwrite earlier keys with the same name, so this order decides which source wins, and
     * custom params can be overridden only by the geolocation and preferred DRM params.
     */
    public void addRightsObjectRequestParams(Map<String, String> params, OpenVideoRightsObjectAction action) {
        OpenVideoServicePlugin ovsPlugin = OpenVideoServicePlugin.getRegisteredPlugin();
        OpenVideoServiceConfiguration config = ovsPlugin.getConfiguration();
        ContentItem item = action.getRightsItem().getContentItem();
        List<MediaContainerDescriptor> preferredMediaContainers = action.getRightsItem().getPreferredMediaContainers();
        // add the cExp param if it is a download rights object
        if (action.getType() == RightsRequestActionType.DOWNLOAD) {
            // if we have a cached expDate, send it up as the cExp param
            OpenVideoDataStore dataStore = new OpenVideoDataStore();
            DrmRightsObject dlObj = dataStore.getDrmRightsObject(item.getId(), DrmRightsObjectType.Download, proxyClient, preferredMediaContainers);
            // cExp carries the stored download expiry as the decimal text of the long; it is
            // omitted when no download object is stored.
            if (dlObj != null) {
                params.put("cExp", "" + dlObj.getExpiryDate());
            }
        }
        params.put("refresh", action.getRefreshRequest() ? "true" : "false");
        params.putAll(OpenVideoParamGenerator.generateDeviceSessionParameters());
        params.putAll(OpenVideoParamGenerator.generateRightsRequestParameters());
        params.putAll(OpenVideoParamGenerator.generateUatParameters());
        params.putAll(OpenVideoParamGenerator.generateProxyClientParameters(proxyClient));
        params.putAll(OpenVideoParamGenerator.generateContentParametersForContentItem(item, getType()));
        params.putAll(action.getCustomParams());

        // The geolocation params are told whether the server-side roaming check is configured,
        // defaulting to false.
        if (isRoamingCheckRequired()) {
            params.putAll(OpenVideoParamGenerator.generateGeoLocationParameters(config.getRuntimeParameterBoolean(
                    OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK, false)));
        }

        params.putAll(OpenVideoParamGenerator.generatePreferredDrmParamsFromMediaDescriptorContainers(preferredMediaContainers, getType()));
    }

    /**
     * Picks the configuration flag by request type and network. Streaming on any status other than
     * cellular or Wi-Fi yields false.
     */
    public boolean isRoamingCheckRequired() {
        boolean isNeeded = false;
        NetworkStatus status = CoreManager.aNetworkManager().getNetworkStatus();
        OpenVideoServicePlugin ovsPlugin = OpenVideoServicePlugin.getRegisteredPlugin();
        OpenVideoServiceConfiguration config = ovsPlugin.getConfiguration();
        
        if (getType() == RightsRequestActionType.DOWNLOAD) {
            isNeeded = config.getRuntimeParameterBoolean(RuntimeKey.ROAMING_CHECK_ON_CONTENT_DL);
        } else {
            if (status == NetworkStatus.CELL_NETWORK_ACCESS) {
                isNeeded = config.getRuntimeParameterBoolean(RuntimeKey.ROAMING_CHECK_ON_3G_STREAMING);
            } else if (status == NetworkStatus.WIFI_NETWORK_ACCESS) {
                isNeeded = config.getRuntimeParameterBoolean(RuntimeKey.ROAMING_CHECK_ON_WIFI_STREAMING);
            }
        }
        
        return isNeeded;
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        // A new map is built on each call, so repeated requests, including token retries,
        // recompute every parameter.
        Map<String, String> params = new HashMap<String, String>();
        addRightsObjectRequestParams(params, this);
        return params;
    }

    /**
     * Calls the base initiateRequest directly, bypassing this class's override, so the begin event
     * and the cache check are not repeated. It is used for the first network attempt and for each
     * token retry.
     */
    private void runNetworkRequest() {
        CoreManager.aLog();
        new StringBuilder("RightsRequest: Running request for RightsObject").append(getRightsItem());
        statisticLogger.logStatisticEvent("vstb_event_rights_network_call_begin", "OpenVideoRightsRequest Performance Event Network Request Begins");
        super.initiateRequest();
    }

    private void reportSuccess(OpenVideoObjectParser parsedObject, DrmRightsObject rightsObject) {
        OpenVideoRightsObjectActionResponse response = new OpenVideoRightsObjectActionResponse(this, parsedObject, null, rightsObject);
        statisticLogger.logStatisticEvent("vstb_event_rights_request_complete", "OpenVideoRightsRequest Performance Event Request Complete");
        super.notifySuccess(response);
    }

    private void reportFailure(OpenVideoObjectParser parsedObject, ErrorInfo info) {
        CoreManager.aLog();
        new StringBuilder("RightsRequest: Failed to get rights object due to ").append(info);
        // A failure response carries the error and no rights object.
        OpenVideoRightsObjectActionResponse response = new OpenVideoRightsObjectActionResponse(this, parsedObject, info, null);
        statisticLogger.logStatisticEvent("vstb_event_rights_request_failed", "OpenVideoRightsRequest Performance Event Request Failed", info);
        super.notifyFailure(response);
    }

    /**
     * Writes the current rightsObject field to the store only when it came from a server reply and
     * updateCache is true. An exception from that write, or from reportSuccess itself, is caught
     * and reported as a GENERAL_UNKNOWN_ERROR failure.
     */
    private void updateCacheAndReport(OpenVideoObjectParser parsedObject) {
        CoreManager.aLog();
        new StringBuilder("RightsRequest: Completed Rights Request for ").append(getRightsItem())
                .append(" - updating cache ").append(updateCache);

        try {
            if (parsedObject != null) {
                if (shouldUpdateCache()) {
                    OpenVideoDataStore dataStore = new OpenVideoDataStore();
                    dataStore.updateRightsObject(rightsObject, proxyClient);
                }
            }
            reportSuccess(parsedObject, rightsObject);
        } catch (Exception e) {
            ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                    .setErrorDescription("There was an exception when the rights object cache was being updated.").setException(e).build();
            reportFailure(parsedObject, errorInfo);
        }
    }

    /**
     * Takes the encrypted value from token, or from rightsObject when token is absent, and
     * replaces it in the JSON with the result of validateEncryptedString. It then updates the
     * rights token and builds the DrmRightsObject from the modified JSON.
     */
    private void handleEncryptedRightsObject(OpenVideoObjectParser parsedObject) {
        parsedObject.getJsonString();
        CoreManager.aLog();
        JSONObject json = parsedObject.getJSONObject();

        // try to process the encryptedString that may come as the "token" or
        // "rightsObject" param
        String key = "token";
        // The null fallback lets a missing key be told apart, so the code can fall through to the
        // second key name.
        String value = json.optString(key, null);
        if (value == null) {
            key = "rightsObject";
            value = json.optString(key, null);
        }
        if (value != null) {
            // now ask qpSec to handle the decryption and "processing" of data submitted
            value = QpSecurityAccess.getInstance().validateEncryptedString(value);

            try {
                // we know the key from above, so just update the value from the decrypted value
                json.put(key, value);
            } catch (JSONException e) {
                CoreManager.aLog();
                value = null;
            }
        }
        // A missing field, a failed put, or a null result from validateEncryptedString all end
        // here as a failure with the raw JSON attached.
        if (value == null) {
            CoreManager.aLog();
            ErrorInfo errInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR).setErrorDescription("Invalid Encrypted Rights Object.")
                    .setContextData("json", parsedObject.getJsonString()).build();
            reportFailure(parsedObject, errInfo);
        } else {
            DrmRightsObject obj;
            QpSecurityAccess.getInstance().updateRightsTokenFromEncryptedRightsObject(value);

            // The object is built from the JSON that now holds the decrypted value. The field must
            // be set before updateCacheAndReport, because that method reads the field, not a
            // parameter.
            obj = new DrmRightsObject(json);
            rightsObject = obj;
            updateCacheAndReport(parsedObject);
        }
    }

    /**
     * Uses the same extraction as handleEncryptedRightsObject, but on a token-mismatch failure
     * reply. A usable value updates the rights token and reruns the network request; an unusable
     * one invalidates the existing DRM token and reports failure.
     */
    private void retryWithNewToken(OpenVideoObjectParser parsedObject) {
        CoreManager.aLog();
        JSONObject json = parsedObject.getJSONObject();
        String key;
        String value;
        
        // process the EncryptedString from the server
        // if its not properly formed or invalid entirely, then this will be null
        key = "token";
        value = json.optString(key, null);
        if (value == null) {
            key = "rightsObject";
            value = json.optString(key, null);
        }
        if (value != null) {
            // now ask qpSec to handle the decryption and "processing" of data submitted
            value = QpSecurityAccess.getInstance().validateEncryptedString(value);

            try {
                // we know the key from above, so just update the value from the decrypted value
                json.put(key, value);
            } catch (JSONException e) {
                CoreManager.aLog();
                value = null;
            }
        }
        if (value == null) {
            CoreManager.aLog();
            QpSecurityAccess.getInstance().invalidateExistingDrmToken();
            ErrorInfo errInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                    .setErrorDescription("Rights Object retry request failed to parse new drmToken")
                    .setContextData("json", parsedObject.getJsonString()).build();
            reportFailure(parsedObject, errInfo);
        } else {
            CoreManager.aLog();
            // trigger the retry - this time, the request will use the new token
            QpSecurityAccess.getInstance().updateRightsTokenFromEncryptedRightsObject(value);
            // retryCount is not reset here. A further mismatch reply comes back through
            // handleFailedJsonResponse and is counted again.
            runNetworkRequest();
        }
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser parsedObject) {
        // The result is reported from handleEncryptedRightsObject, after decryption and the
        // optional cache write.
        statisticLogger.logStatisticEvent("vstb_event_rights_network_call_complete", "OpenVideoRightsRequest Performance Event Network Request Complete");
        handleEncryptedRightsObject(parsedObject);
    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser parsedObject, ErrorInfo failureInfo) {
        // Maps the server status onto an error. A null parser gives an Empty Server Result error.
        // The privilege, authentication and service-terminated codes share one error. A token
        // mismatch retries until the limit. Unauthorized and invalid-token codes set the
        // forced-login flag and keep the incoming error, and any other code reports failureInfo
        // unchanged.
        statisticLogger.logStatisticEvent("vstb_event_rights_network_call_failed",
                "OpenVideoRightsRequest Performance Event Network Request Failed", failureInfo);
        ErrorInfo errorInfo = failureInfo;
        // The unknown code is kept only when there is no parser, and the next branch handles that
        // case first.
        int qpovResponseCode = OpenVideoServerResponseCode.QPOV_RESPONSE_UNKNOWN.getValue();
        if (parsedObject != null) {
            qpovResponseCode = parsedObject.getStatus();
        }

        if (parsedObject == null) {
            errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED).setErrorDescription("Empty Server Result")
                    .setInternalError(failureInfo).build();
        } else if (qpovResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_NO_PRIVILEGES.getValue()
                || qpovResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_AUTHENTICATION_ERROR.getValue()
                || qpovResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_SERVICE_TERMINATED.getValue()) {
            errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED).setErrorDescription("Handshake failed - version not supported")
                    .setInternalError(parsedObject.getServerErrorInfo()).build();
        } else if (qpovResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_AUTHENTICATION_TOKEN_MISMATCH.getValue()) {
            CoreManager.aLog();
            // we need to retry with a new token
            // only do it for a set number of times before giving up
            if (retryCount < maxRetries) {
                CoreManager.aLog();
                new StringBuilder("RightsRequest: Failed to RightsObject request ").append(getRightsItem())
                        .append(" - need to issue a retry");
                // Incremented before the retry. After three retries the count is 3, and the next
                // mismatch takes the else branch.
                retryCount++;
                retryWithNewToken(parsedObject);
                return; // success or failure callback will happen further on
            } else {
                errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
                        .setErrorDescription("Updating DRM Token failed " + maxRetries + " times - giving up")
                        .setInternalError(new OpenVideoServerErrorInfo.Builder(OpenVideoServerResponseCode.QPOV_RESPONSE_AUTHENTICATION_TOKEN_MISMATCH)
                                .setInternalError(failureInfo).build())
                        .build();
                CoreManager.aLog();
                new StringBuilder("RightsRequest: Failed to complete Network Request for ").append(getRightsItem())
                        .append(" due to ").append(errorInfo);
            }
        } else if (qpovResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_UNAUTHORIZED.getValue()
                || qpovResponseCode == OpenVideoServerResponseCode.QPOV_RESPONSE_DRM_PET_INVALID_TOKEN.getValue()) {
            CoreManager.aLog();
            // unauthorized or invalid token - needs to flip the forceLoginRequired flag.
            OpenVideoPropertyDataStore dataStore = new OpenVideoPropertyDataStore();
            dataStore.setForcedLoginRequired(true);
        }

        // Reached on every path except one where a retry was started.
        reportFailure(parsedObject, errorInfo);
    }
}
