/*
 * Obtains a proxy license token for one playback item in two asynchronous stages. invoke() first
 * runs a media authorization process for the proxy client. It then passes the authorization to the
 * first DRM agent plugin registered for the returned media container, and asks that agent's
 * service for proxy license data. The result reaches the caller's FutureListener as a
 * ProxyLicenseToken, or as an onError at whichever stage failed. Plugin-manager notifications for
 * starting, started and ended sessions all carry the request date and session ID fixed in the
 * constructor, so they can be matched to one another.
 */
package com.ixletor.vstb.exposed.player.proxy;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The class Proxy media authorization request.
 */
public class ProxyMediaAuthorizationRequest {

    private final Context context;
    private final ProxyClient proxyClient;
    private final PlaybackItem playbackItem;
    /**
     * Set once per request object, so repeated invoke() calls and the ended event share the same
     * date and session ID.
     */
    private final Date requestDate;
    /**
     * A random UUID string that identifies this proxy session in every plugin-manager
     * notification.
     */
    private final String sessionId;

    /**
     * Instantiates a new Proxy media authorization request.
     *
     * @param context      the context
     * @param playbackItem the playback item
     * @param proxyClient  the proxy client
     */
    public ProxyMediaAuthorizationRequest(Context context, PlaybackItem playbackItem, ProxyClient proxyClient) {
        this.context = context;
        this.playbackItem = playbackItem;
        this.proxyClient = proxyClient;
        this.requestDate = new Date();
        this.sessionId = UUID.randomUUID().toString();
    }

    /**
     * Log proxy client session ended event.
     *
     * @param playbackItem the playback item
     */
    public void logProxyClientSessionEndedEvent(PlaybackItem playbackItem) {
        // Uses the playbackItem argument, but the requestDate, sessionId and proxyClient of this
        // request, so the ended event pairs with the starting and started events sent earlier.
        InternalLibraryManager.getInstance().getPluginManager().notifyOnProxyClientSessionEnded(playbackItem, requestDate, sessionId, proxyClient);
    }

    /**
     * Invoke.
     *
     * @param listener the listener
     */
    public void invoke(final FutureListener<ProxyLicenseToken> listener) {

        CoreManager.aLog().d("Requesting Proxy Media Authentication for " + playbackItem);

        // Sent before the authorization process is even created, so the starting notification
        // fires even when authorization or licensing later fails.
        notifyProxySessionStarting();

        // Only the response listener is supplied here; the cache flag and the proxy client are set
        // below, before initiateProcess() starts the process.
        MediaAuthorizationProcess authorizationProcess = InternalLibraryManager.getInstance().getPluginManager().getProcessFactory().getMediaAuthorizationProcess(MediaAuthorizationProcess.RequestType.ProxyPlaybackAuthenticationRequest, playbackItem,
                new ProcessResponseListener<MediaAuthorizationProcessResponse>() {
                    @Override
                    public void onComplete(MediaAuthorizationProcessResponse response) {
                        DRMAgentPluginInterface drmagentPlugin = null;

                        // Completed with null arguments before the error is checked, so this
                        // callback is signalled on both success and failure.
                        FutureCallbackListener<Void> voidCompleteCallbackListener = response.getAuthenticationProcessListener();
                        if (voidCompleteCallbackListener != null) {
                            voidCompleteCallbackListener.onComplete(null, null);
                        }

                        final ErrorInfo error = response.getError();

                        if (error == null) {
                            final MediaAuthorizationObject mediaAuthorizationObject = response.getMediaAuthorizationToken();

                            MediaContainerDescriptor descriptor = mediaAuthorizationObject.getMediaContainerDescription();

                            // The media container descriptor from the authorization decides which
                            // DRM agents qualify.
                            List<DRMAgentPluginInterface> drmAgentPluginInterfaces = PlayerPluginManager.getInstance().getRegisteredDRMAgents(descriptor);

                            // Only the first matching agent is used; an empty list leaves
                            // drmagentPlugin null, which produces the PLUGIN_NOT_FOUND error
                            // below.
                            if (!drmAgentPluginInterfaces.isEmpty()) {
                                drmagentPlugin = drmAgentPluginInterfaces.get(0);
                            }

                            if (drmagentPlugin == null) {
                                CoreManager.aLog();
                                listener.onError(response, new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_NOT_FOUND).setErrorDescription("The DRM/Content Type returned by the MediaAuthorization is not supported by the current plugins").build());

                            } else {
                                CoreManager.aLog();
                                requestProxyLicense(drmagentPlugin, mediaAuthorizationObject, listener);

                            }
                        } else {
                            CoreManager.aLog().e("Proxy License Media Authentication request failed due to " + error);
                            // The process response is passed as the owner and its error is
                            // forwarded unchanged.
                            listener.onError(response, error);
                        }
                    }
                });

        // All three settings must come before initiateProcess(), which starts the work that later
        // calls onComplete.
        authorizationProcess.setIgnoreCache(true);
        authorizationProcess.setProxyClient(proxyClient);
        authorizationProcess.initiateProcess();
    }

    private void requestProxyLicense(final DRMAgentPluginInterface drmagentPlugin, final MediaAuthorizationObject authorization, final FutureListener<ProxyLicenseToken> listener) {

        // Stores the authorization on the playback item's core before the DRM agent service is
        // requested for that same item.
        playbackItem.getPlaybackItemCore().setMediaAuthorizationObject(authorization);

        drmagentPlugin.requestDRMAgentService(context, playbackItem, new DRMAgentPluginInterface.DRMAgentPluginServiceListener() {
            @Override
            public void onServiceReady(DRMAgentService drmAgentService) {
                CoreManager.aLog();

                // Proxy license data is requested from the service for the same authorization
                // object that the token will expose.
                drmAgentService.requestProxyLicenseData(authorization, new GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo>() {
                    @Override
                    public void onSuccess(Object owner, final DRMAgentProxyLicenseData drmAgentProxyLicenseData) throws Exception {
                        // Sent only when license data arrives, and before the token is delivered,
                        // so the started event fires even if the caller's onSuccess throws.
                        notifyProxySessionStarted();

                        try {
                            // The token's getters read from the captured proxy client,
                            // authorization and license data each time they are called; the owner
                            // argument is null.
                            listener.onSuccess(null, new ProxyLicenseToken() {
                                @Override
                                public ProxyClient getProxyClient() {
                                    return proxyClient;
                                }

                                @Override
                                public MediaAuthorizationObject getMediaAuthorizationObject() {
                                    return authorization;
                                }

                                @Override
                                public String getPlaybackUrl() {
                                    // The playback URL comes from the authorization's content URL,
                                    // not from the license data.
                                    return authorization.getContentUrl();
                                }

                                @Override
                                public String getLicenseUrl() {
                                    return drmAgentProxyLicenseData.getLicenseUrl();
                                }

                                @Override
                                public String getLicenseVerificationData() {
                                    return drmAgentProxyLicenseData.getCustomData();
                                }
                            });
                        } catch (Exception e) {
                            // An exception thrown by the caller's onSuccess is logged here rather
                            // than propagated back to the DRM agent service.
                            CoreManager.aLog().e(e);
                        }
                    }

                    @Override
                    public void onError(Object owner, PluginAgentErrorInfo error) {
                        CoreManager.aLog().e("Service request failed due to " + error);
                        // The plugin error is wrapped in a VSTBErrorInfo. The description marks a
                        // failed license-data request, which the caller can tell apart from the
                        // service-initialisation failure below.
                        listener.onError(null, new VSTBErrorInfo.Builder(error).setErrorDescription("Error performing ProxyLicense Request due to Authentication error").build());
                    }
                });
            }

            @Override
            public void onServiceFailed(PluginAgentErrorInfo error) {
                CoreManager.aLog().e("Service request failed due to " + error);
                // Reached when the DRM agent service cannot be obtained; license data is never
                // requested and the started notification is not sent.
                listener.onError(null, new VSTBErrorInfo.Builder(error).setErrorDescription("Error Initializing DRM Agent Service for Proxy License Request").build());
            }
        });

    }

    private void notifyProxySessionStarting() {
        // Sent at the start of invoke(), before any asynchronous work begins.
        InternalLibraryManager.getInstance().getPluginManager().notifyOnProxyClientSessionStarting(playbackItem, requestDate, sessionId, proxyClient);
    }

    private void notifyProxySessionStarted() {
        // Sent only after license data has been received.
        InternalLibraryManager.getInstance().getPluginManager().notifyOnProxyClientSessionStarted(playbackItem, requestDate, sessionId, proxyClient);
    }

}
