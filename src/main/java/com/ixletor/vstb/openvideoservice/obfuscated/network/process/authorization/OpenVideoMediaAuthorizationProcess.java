/*
 * Authorizes a media item for playback or download by running one of three requests (a roaming
 * check, a catalog content-details request or a DRM rights request) and reporting a single
 * response to the caller's listener. The constructor derives a RightsItem from the item's catalog
 * content item, and without one initiateProcess fails at once with MEDIA_FORMAT_NOT_SUPPORTED.
 * initiateProcess chooses the path from the request type and runtime configuration. The cache
 * flags, proxy client and extra URL parameters must be set before initiateProcess, because they
 * are only read when the rights request is built. Rights requests go through the shared
 * RightsObjectQueue with a listener that holds the process only weakly, and cancel withdraws that
 * queued request.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.authorization;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.network.process.DefaultMediaAuthorizationProcessResponse;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentEncoding;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentSource;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.network.OpenVideoMediaItemUtil;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.RightsObjectQueue;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.plugin.process.plugin.base.AbstractNetworkRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class OpenVideoMediaAuthorizationProcess extends AbstractNetworkRequestProcess implements MediaAuthorizationProcess {

    /**
     * Null when the media item yields no catalog content item; isSupportedMedia tests this, and
     * every request path after that check uses it without a null test.
     */
    private RightsItem rightsItem;

    private MediaItem mediaItem;

    private RequestType requestType;

    private ProcessResponseListener<MediaAuthorizationProcessResponse> listener;

    private ProxyClient proxyClient;

    /**
     * Set only by initiateRightsRequest2, so it stays null on the roaming-check and
     * content-details paths.
     */
    private RightsRequestAction rightsRequest;

    /**
     * Copied onto the rights request when it is built; changing it after initiateProcess has no
     * effect on a request already queued.
     */
    private boolean ignoreCache = false;

    private boolean updateCache = true;

    /**
     * Passed unchanged to setCustomParams, so null here reaches the action as null.
     */
    private Map<String, String> additionalUrlParameters;

    /**
     * The container descriptor is only passed on when the item is not configured by server defaults.
     */
    public OpenVideoMediaAuthorizationProcess(RequestType paramRequestType, MediaItem item, ProcessResponseListener<MediaAuthorizationProcessResponse> listener) {
        this.listener = listener;
        this.mediaItem = item;
        this.requestType = paramRequestType;

        // Gives null for items that carry no catalog content item, which leaves the process
        // unsupported.
        ContentItem contentItem = OpenVideoMediaItemUtil.getContentItem(item);
        MediaContainerDescriptor containerDescriptor = (!OpenVideoMediaItemUtil.isConfiguredByServerDefaults(item)) ? item.getMediaContainerDescriptor() : null;

        if (contentItem != null) {
            // The descriptor may be null here, for server-default items.
            this.rightsItem = new RightsItem(item, contentItem, containerDescriptor);
        } else {
            this.rightsItem = null;
        }
    }

    public boolean isSupportedMedia() {
        return (this.rightsItem != null);
    }

    @Override
    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    @Override
    public void setUpdateCache(boolean updateCache) {
        this.updateCache = updateCache;
    }

    @Override
    public void setProxyClient(ProxyClient client) {
        this.proxyClient = client;
    }

    @Override
    public RequestType getRequestType() {
        return this.requestType;
    }

    @Override
    public MediaItem getMediaItem() {
        return this.mediaItem;
    }

    @Override
    public void setAdditionalUrlParameters(Map<String, String> parameters) {
        this.additionalUrlParameters = parameters;
    }

    @Override
    public void initiateProcess() {
        // Unsupported items complete synchronously with an error and no network call is made.
        if (!isSupportedMedia()) {
            CoreManager.aLog();
            MediaAuthorizationProcessResponse processResponse = new DefaultMediaAuthorizationProcessResponse(new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_FORMAT_NOT_SUPPORTED)
                                                                                                                    .setErrorDescription("Unsupported Playback Type")
                                                                                                                    .build());
            this.listener.onComplete(processResponse);
            return;
        }
        
        // Any request type other than the two named here falls through to the rights request, for
        // example an ordinary playback authorization.
        switch(this.requestType) {
            case DownloadConfirmationRequest:
                initiateDownloadConfirmation();
                break;
            case ContentInformationRequest: 
                initiateContentInformation();
                break;
            default:
                initiateRightsRequest2();
                break;
        }
    }
    
    private void initiateDownloadConfirmation() {
        CoreManager.aLog();
        OpenVideoServiceConfiguration config = getConfiguration();
        // Without a registered configuration the value stays null, which the check below treats
        // the same as "enabled".
        Boolean bRoamingCheckOnContentDL = (config != null) ? config.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_CONTENT_DL) : null;
        // The roaming check is done unless it is explicitly switched off
        if(bRoamingCheckOnContentDL == null || bRoamingCheckOnContentDL == true) {
            CoreManager.aLog();
            new StringBuilder("Download Confirmation Request for: ").append(this.rightsItem).append(" being down with Roaming Check");
            initiateRoamingCheck();
        } else {
            CoreManager.aLog();
            new StringBuilder("Download Confirmation Request for: ").append(this.rightsItem).append(" not required - skipping with success");
            // A null error with no authorization object is how this path reports success with
            // nothing to hand over.
            OpenVideoMediaAuthorizationProcessResponse processResponse = new OpenVideoMediaAuthorizationProcessResponse((ErrorInfo) null); 
            this.listener.onComplete(processResponse);
        }
    }
    
    private void initiateContentInformation() {
        CoreManager.aLog();
        // Enum.valueOf throws if the stored string names no DownloadDetailsMode constant, and
        // throws NullPointerException if the string is null, so the runtime parameter must hold an
        // exact constant name.
        OpenVideoServiceConfiguration.DownloadDetailsMode downloadDetailsMode = OpenVideoServiceConfiguration.DownloadDetailsMode.valueOf(getConfiguration().getRuntimeParameterString(OpenVideoServiceConfiguration.RuntimeKey.DOWNLOAD_DETAILS_MODE));
        // RightsRequest mode reuses the rights path, which then builds a download rights request
        // for this request type unless streaming rights are configured.
        if (downloadDetailsMode == OpenVideoServiceConfiguration.DownloadDetailsMode.RightsRequest) {
            CoreManager.aLog();
            new StringBuilder("Media Information request for: ").append(this.rightsItem).append(" being done with Rights Object");
            initiateRightsRequest2();
        } else {
            CoreManager.aLog();
            new StringBuilder("Media Information request for: ").append(this.rightsItem).append(" being done with Content Details Request");
            initiateContentDetailsRequest();
        }
    }

    private void initiateRightsRequest2() {
        CoreManager.aLog();
        
        // The runtime parameters decide whether a streaming or a download rights request is made
        boolean bUseStreamingRightsRequest = getConfiguration().getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.DOWNLOAD_USE_STREAMING_RIGHTS);
        
        // Worked cases: a ContentInformationRequest or a LOCAL_FILE_SYSTEM item with
        // DOWNLOAD_USE_STREAMING_RIGHTS false gets a download rights request. With the flag true,
        // or for any other item, it gets a streaming request, which is proxied when setProxyClient
        // supplied a client.
        if (((this.requestType == RequestType.ContentInformationRequest) ||
            (this.mediaItem.getMediaSource() == MediaSource.LOCAL_FILE_SYSTEM)) && !bUseStreamingRightsRequest) {
            this.rightsRequest = OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().newDownloadRightsRequest(this.rightsItem);
        } else {
            if (this.proxyClient != null) {
                this.rightsRequest = OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().newProxyStreamingRightsRequest(this.rightsItem, proxyClient);
            } else {
                this.rightsRequest = OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().newStreamingRightsRequest(this.rightsItem);
            }
        }
        
        // Cache flags and custom parameters are applied after the factory builds the action and
        // before it is queued, so the queue sees the final settings.
        this.rightsRequest.setIgnoreCache(this.ignoreCache);
        this.rightsRequest.setUpdateCache(this.updateCache);

        this.rightsRequest.setCustomParams(additionalUrlParameters);

        CoreManager.aLog();
        new StringBuilder("Initiating Rights Request: ").append(this.rightsRequest);
        // The process response is built inside the response listener, which only holds a weak reference to this process.
        RightsRequestListener rightsRequestListener = new RightsRequestListener(new WeakReference<OpenVideoMediaAuthorizationProcess>(this));
        // The result arrives later through RightsRequestListener.onComplete, which finishes the
        // process.
        RightsObjectQueue.getInstance().initiateRightsRequest(this.rightsRequest, rightsRequestListener);
    }

    private OpenVideoServiceConfiguration getConfiguration() {
        // Looked up on each call, so the plugin must be registered whenever any request path runs.
        return OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
    }

    private void initiateRoamingCheck() {
        // The roaming action's result is wrapped directly. The response constructor turns a
        // detected roaming state into an authorization error.
        OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().getRoamingCheckAction(new ActionResponseListener() {
            @Override
            public void onComplete(Object r) {
                RoamingCheckActionResponse response = (RoamingCheckActionResponse) r;
                onRoamingCheckResponse(response);
            }
            public void onRoamingCheckResponse(RoamingCheckActionResponse response) {
                OpenVideoMediaAuthorizationProcessResponse processResponse = new OpenVideoMediaAuthorizationProcessResponse(response);
                listener.onComplete(processResponse);
            }
        }).initiateRequest();
    }

    private void initiateContentDetailsRequest() {
        CoreManager.aLog();
        new StringBuilder("Media details information request for: ").append(this.rightsItem).append(" being done with Content Details Request (action 6)");
        // Asks the catalog for the item's details, then parses the first entry of the reply's
        // payload array into a fresh ContentItem.
        OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().getContentItemDetailsAction(this.rightsItem.getContentItem(), new ActionResponseListener() {
            @Override
            public void onComplete(Object r) {
                ContentItemDetailsActionResponse response = (ContentItemDetailsActionResponse) r;
                onContentDetailsResponse(response);
            }
            public void onContentDetailsResponse(ContentItemDetailsActionResponse response) {
                CoreManager.aLog();
                (new Object[1])[0] = response;

                // optJSONArray returns null when "payload" is absent or is not an array. The
                // getJSONObject call below then throws inside the try, so this case also ends as
                // SERVER_ACTION_FAILED.
                JSONArray resultArray = response.getResult().getJSONObject().optJSONArray("payload");
                OpenVideoMediaAuthorizationObject authObj = null;
                try {
                    ContentItem item = CatalogObjectParser.getContentItem(resultArray.getJSONObject(0));
                    List<ContentEncoding> encodings = item.getEncodings();

                    ContentEncoding matched = null;
                    // Takes the first encoding that is delivered for download and whose DRM
                    // description is compatible with the item's own. When several qualify, the
                    // server's order decides.
                    for(ContentEncoding encoding : encodings) {
                        if ((encoding.getDelivery() == ContentSource.DOWNLOAD.getDeliveryCode()) && 
                            (encoding.getDrmDescription().isCompatible(mediaItem.getMediaContainerDescriptor().getDrmDescription()))) {
                            matched = encoding;
                            break;
                        }
                    }
                    if (matched == null) {
                        // Thrown only to reach the catch below, so "no matching encoding" is
                        // reported with the same SERVER_ACTION_FAILED error as a parse failure.
                        throw new RuntimeException("Invalid Response from server - no encodings for delivery "+MediaSource.LOCAL_FILE_SYSTEM+", drm "+mediaItem.getMediaContainerDescriptor().getDrmDescription()+" available in "+encodings);
                    }
                    // The chosen encoding is stored on the parsed item before it is wrapped in the
                    // authorization object handed to the listener.
                    item.setEncoding(matched);
                    authObj = new OpenVideoMediaAuthorizationObject(item);
                }
                catch(Exception e) {
                    MediaAuthorizationProcessResponse processResponse = new DefaultMediaAuthorizationProcessResponse(
                            new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED).setErrorDescription("Unable to extract content details information.").setException(e).build());
                    // The error path calls the listener directly and returns, so the success
                    // notification below is skipped.
                    listener.onComplete(processResponse);
                    return;
                }
                OpenVideoMediaAuthorizationProcessResponse processResponse = new OpenVideoMediaAuthorizationProcessResponse(authObj);
                notifyListener(processResponse);
            }
        }).initiateRequest();
    }

    protected RightsRequestAction getAction() {
        // Null until initiateRightsRequest2 has run.
        return this.rightsRequest;
    }

    @Override
    public void cancel(){
        // Only a rights request can be withdrawn here, because the roaming-check and
        // content-details actions are not kept.
        RightsRequestAction action = getAction();
        if (action != null) {
            CoreManager.aLog();
            RightsObjectQueue.getInstance().cancelRightsRequest(action);
        } else {
            CoreManager.aLog();
        }
    }
    
    /**
     * Static, so it keeps no implicit reference to the process. The queue can hold this listener
     * without keeping the process alive.
     */
    private static class RightsRequestListener implements ActionResponseListener {
        private final WeakReference<OpenVideoMediaAuthorizationProcess> processReference; 
        
        public RightsRequestListener(WeakReference<OpenVideoMediaAuthorizationProcess> processReference) {
            this.processReference = processReference;
        }
        @Override
        public void onComplete(Object r) {
            RightsRequestActionResponse response = (RightsRequestActionResponse)r;
            onRightsRequestResponse(response);
        }
        public void onRightsRequestResponse(RightsRequestActionResponse response) {
            OpenVideoMediaAuthorizationProcess process = processReference.get();
            // If the process has already been garbage-collected, the response is dropped and no
            // listener is told.
            if (process != null) { 
                ErrorInfo error = response.getError();
                if (error != null) {
                    OpenVideoMediaAuthorizationProcessResponse processResponse = new OpenVideoMediaAuthorizationProcessResponse(error);
                    process.notifyListener(processResponse);
                } else {
                    // Reaching this branch means the response carried no error, and its rights
                    // object is expected to be a DrmRightsObject.
                    DrmRightsObject rightsObject = (DrmRightsObject) response.getRightObject();
                    CoreManager.aLog();
                    new StringBuilder("DRM Rights Object: ").append(rightsObject.toString());
                    // The listener reads the outer class's private fields through the recovered
                    // reference. proxyClient may be null when none was set.
                    MediaItem mediaItem = process.mediaItem;
                    ProxyClient proxyClient = process.proxyClient;
                    OpenVideoMediaAuthorizationProcessResponse processResponse = new OpenVideoMediaAuthorizationProcessResponse(rightsObject, mediaItem, proxyClient);
                    process.notifyListener(processResponse);
                }
            }
        }
    }

    /**
     * Shared completion point for the asynchronous success and error paths.
     */
    private void notifyListener(OpenVideoMediaAuthorizationProcessResponse processResponse) {
        this.listener.onComplete(processResponse);
    }
}
