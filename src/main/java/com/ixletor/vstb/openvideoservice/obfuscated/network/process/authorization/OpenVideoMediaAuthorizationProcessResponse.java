/*
 * Holds the outcome of a media authorization. Depending on the constructor, that outcome is an
 * authorization object, an error, or a roaming-check result that may be turned into an error. The
 * rights-object constructor builds an OpenVideoMediaAuthorizationObject from either a cached media
 * item or a proxy client. Responses are immutable apart from the error, which the roaming
 * constructor may replace.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.authorization;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.base.AbstractNetworkRequestProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

public class OpenVideoMediaAuthorizationProcessResponse extends AbstractNetworkRequestProcessResponse implements MediaAuthorizationProcessResponse {

    /**
     * Package-private; null for error and roaming-check responses, and non-null only after the
     * rights-object constructor or a caller-supplied object.
     */
    final MediaAuthorizationObject mediaAuthorizationObject;

    /**
     * Non-null only for responses built from a roaming check.
     */
    private final RoamingCheckActionResponse roamingCheckActionResponse;

    /**
     * Used by OpenVideoMediaAuthorizationProcess to construct a successful Response from a rights object
     */
    public OpenVideoMediaAuthorizationProcessResponse(DrmRightsObject rightsObject, MediaItem mediaItem, ProxyClient proxyClient) {
        super(); 

        // Cached download items build the authorization object from the cache item. Any other
        // item, including a null one, falls to the proxy-client form, and that client may itself
        // be null.
        if(mediaItem instanceof MediaCacheItem) {
            this.mediaAuthorizationObject = new OpenVideoMediaAuthorizationObject(rightsObject, (MediaCacheItem) mediaItem);
        } else { 
            this.mediaAuthorizationObject = new OpenVideoMediaAuthorizationObject(rightsObject, proxyClient);
        }
        this.roamingCheckActionResponse = null;
    }
    
    public OpenVideoMediaAuthorizationProcessResponse(MediaAuthorizationObject mediaAuthorizationObject) {
        super(); 
        this.mediaAuthorizationObject = mediaAuthorizationObject;
        this.roamingCheckActionResponse = null;
    }

    /**
     * Used by OpenVideoMediaAuthorizationProcess to construct error Response
     */
    public OpenVideoMediaAuthorizationProcessResponse(ErrorInfo error) {
        super(error);
        this.mediaAuthorizationObject = null;
        this.roamingCheckActionResponse = null;
    }

    /**
     * Used by OpenVideoMediaAuthorizationProcess for the roaming check result
     */
    public OpenVideoMediaAuthorizationProcessResponse(RoamingCheckActionResponse response) {
        // Starts with the roaming action's own error, which may be null to mean success. A
        // detected roaming state replaces it below.
        super(response.getError());
        this.roamingCheckActionResponse = response;
        this.mediaAuthorizationObject = null;

        // Worked case: if roaming is detected, the error becomes MEDIA_AUTHORIZATION_FAILED,
        // wrapping a LOCATION_ROAMING_CHECK error that in turn wraps the action's original error.
        // If no roaming is detected, the action's error stands unchanged.
        if (response.isRoaming()) {
            ErrorInfo info = new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED)
                                              .setErrorDescription("Media Authorization failed due to roaming")
                                              .setInternalError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_ROAMING_CHECK)
                                                                                            .setErrorDescription("Roaming Detected")
                                                                                            .setInternalError(response.getError())
                                                                                            .build())
                                              .build();
            this.setError(info);
        }
    }

    @Override
    public MediaAuthorizationObject getMediaAuthorizationToken() {
        return mediaAuthorizationObject;
    }

    @Override
    public FutureCallbackListener<Void> getAuthenticationProcessListener() {
        // Returns null: this response supplies no authentication-process callback.
        return null;
    }

    public RoamingCheckActionResponse getRoamingCheckActionResponse() {
        // Lets callers inspect the raw roaming result beyond the error, for example isRoaming.
        return roamingCheckActionResponse;
    }
}
