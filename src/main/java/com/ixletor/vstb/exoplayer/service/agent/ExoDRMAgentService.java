/*
 * Bridges the host's DRM agent lifecycle to ExoPlayer in four steps: proxy license requests,
 * stored or fetched license requests, attaching a player context on open, and teardown on close.
 * Proxy requests are answered only for MPEG-DASH with Widevine content. License requests first
 * check for stored keys that are still valid. When none are found, they ask the authorization
 * requester for URLs and then hand a Widevine init-data fetch to the shared fetcher manager.
 * LicenseFetchListener turns the fetcher's callbacks into DRMLicenseListener completion or failure
 * calls.
 */
package com.ixletor.vstb.exoplayer.service.agent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerVstbPlugin;
import com.ixletor.vstb.exoplayer.service.download.ExoDrmInitDataFetcherManager;
import com.ixletor.vstb.exoplayer.service.download.MediaDrmInitDataFetcherListenerBaseImpl;
import com.ixletor.vstb.exoplayer.service.download.v2.ExoPlayerProtectedMediaCacheItemStatus;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerDrmTypeNotImplException;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerDrmTypeNotSupportedException;
import com.ixletor.vstb.exoplayer.service.exoplayer.ExoPlayerContext;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentFutureListenerModel;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.UUID;

public class ExoDRMAgentService extends DRMAgentService {

    /**
     * Created once per service. Every Widevine fetch from loadWidevineLicense goes through it, and
     * handleCloseRequest shuts it down.
     */
    private final ExoDrmInitDataFetcherManager fetcherManager;

    public ExoDRMAgentService(Context context, PlaybackItem playbackItem) {
        super(context, playbackItem);
        fetcherManager = new ExoDrmInitDataFetcherManager();
    }

    @Override
    protected void handleProxyLicenseRequest(final MediaAuthorizationObject authorizationObject, GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo> future) {
        MediaContainerDescriptor mediaContainer = authorizationObject.getMediaContainerDescription();
        // This is the descriptor the plugin declares for MPEG-DASH with Widevine. Proxying is
        // offered only when the request's container equals it, so a null container or DASH with
        // PlayReady falls to the unsupported-content error below.
        MediaContainerDescriptor mediaContainerDesc = MediaContainerDescriptor.getMediaContainerDescriptor(ExoPlayerVstbPlugin.getSupportedMediaContainers(), MediaFormat.MPEGDASH, DRMType.WIDEVINE);
        if (mediaContainer != null && mediaContainerDesc != null && mediaContainer.equals(mediaContainerDesc)) {
            try {
                // Only null is rejected as an invalid license URL; an empty string still reaches
                // onSuccess.
                if (authorizationObject.getLicenseUrl() != null) {
                    // The returned data reads authorizationObject on each getter call instead of
                    // copying values now, and it never supplies custom data.
                    future.onSuccess(authorizationObject, new DRMAgentProxyLicenseData() {

                        @Override
                        public String getLicenseUrl() {
                            return authorizationObject.getLicenseUrl();
                        }

                        @Override
                        public String getCustomData() {
                            return null;
                        }

                        @Override
                        public DRMDescription getDrmType() {
                            MediaContainerDescriptor mediaContainerDescription = authorizationObject.getMediaContainerDescription();
                            // Re-reads the container here, so a descriptor that is null at call
                            // time gives a null DRM description.
                            return mediaContainerDescription != null ? mediaContainerDescription.getDrmDescription() : null;
                        }

                    });
                } else {
                    future.onError(null, new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_LICENSE_INVALID_ERROR)
                            .setErrorDescription("Invalid License URL Obtained !")
                            .build());
                }
            } catch (Exception t) {
                CoreManager.aLog();
                new StringBuilder("Exception Occur  while Handling ProxyLicenseRequest:\n")
                        .append(Log.getStackTraceString(t));
                future.onError(null, null);
            }
        } else {
            // Unsupported content is reported through PluginAgentFutureListenerModel, with this
            // service as the model's source.
            new PluginAgentFutureListenerModel<>(ExoDRMAgentService.this, future)
                    .onError(new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR)
                            .setErrorDescription("Failed to open Proxy License Request , Not supported yet for the given DRM Content")
                            .build());
        }
    }

    @Override
    protected void handleLicenseRequest(MediaAuthorizationRequester authorizationRequester, DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> listener) {
        // The DRM scheme comes from the service's playback item. Anything other than Widevine or
        // PlayReady throws straight to the caller instead of reaching the listener.
        final UUID uuid = ExoDRMAgent.getDrmUuid(mPlaybackItem);
        if (!ExoDRMAgent.isWidevineUuid(uuid) && !ExoDRMAgent.isPlayreadyUuid(uuid)) {
            throw ExoPlayerDrmTypeNotSupportedException.newInstance(uuid);
        }
        final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> oLicenseListener = listener;
        final String keySetId = ExoDRMAgent.getDrmKeySetId(mPlaybackItem);
        final ExoDRMAgent oDrmAgent = ExoDRMAgent.newInstance(uuid);
        final String licenseUrl = resolveLicenseUrl(mPlaybackItem);

        // Valid keys are already stored: report them without requesting a new authorization
        if (oDrmAgent.hasValidKeys(keySetId) && !TextUtils.isEmpty(licenseUrl)) {
            CoreManager.aLog();
            // Reuse needs both valid stored keys for keySetId and a non-empty license URL on the
            // item's own authorization object. If either is missing, authorization is requested
            // even when keys exist. validateLicense(true) reports success at once with a status
            // built from the UUID, and no fetch is made.
            new LicenseFetchListener(uuid, oLicenseListener, licenseUrl, keySetId).validateLicense(true);
        } else {
            authorizationRequester.requestMediaAuthorization(new FutureListener() {

                @Override
                public void onSuccess(Object param, Object result) throws Exception {
                    onAuthorizationReceived(param, (MediaAuthorizationObject) result);
                }

                public void onAuthorizationReceived(Object param, MediaAuthorizationObject resultObject) throws Exception {
                    // The license and content URLs from the fresh authorization drive the fetch;
                    // the licenseUrl resolved above is used only for the stored-key check.
                    String licenseUrl = resultObject.getLicenseUrl();
                    String contentUrl = resultObject.getContentUrl();
                    if (ExoDRMAgent.isWidevineUuid(uuid)) {
                        loadWidevineLicense(keySetId, contentUrl, licenseUrl, oLicenseListener);
                    } else if (ExoDRMAgent.isPlayreadyUuid(uuid)) {
                        // PlayReady passes the support check above but is rejected here by
                        // throwing ExoPlayerDrmTypeNotImplException from inside this callback.
                        rejectPlayready();
                    }
                }

                @Override
                public void onError(Object param, ErrorInfo error) {
                    // An authorization failure becomes a license-acquisition failure that carries
                    // the requester's error as its internal error.
                    oLicenseListener.onLicenseRequestFailed(new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_LICENSE_ACQUISITION_ERROR)
                            .setErrorDescription("Media Authentication Invalid")
                            .setInternalError(error)
                            .build());
                }
            });
        }
    }

    @Override
    protected void handleOpenRequest(PlayerPluginInterface playerPlugin, PlayerInterface player, MediaAuthorizationRequester authorizationRequester, GenericFutureListener<Object, PluginAgentErrorInfo> future) {
        // The model is built on the service's own playback item, while the agent context is
        // attached to the player's item; the two need not be the same object.
        PluginAgentFutureListenerModel<Object> oFutureModel = new PluginAgentFutureListenerModel<Object>(mPlaybackItem, future);
        PlaybackItem oPlaybackItem = player.getPlaybackItem();

        // The plugin id must contain the case-sensitive substring "EXOPLAYER", so an id such as
        // "EXOPLAYER_V2" is accepted.
        if (player.getPluginId().indexOf("EXOPLAYER") == -1) {
            future.onError(ExoDRMAgentService.this, new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_NOT_SUPPORTED)
                    .setErrorDescription("Player is not supported player")
                    .build());

        } else {
            // Both branches attach the context before reporting success. For cached items the
            // success source is this service; for other items it is null.
            if (mPlaybackItem instanceof PlaybackCacheItem) {
                try {
                    attachAgentContext(oPlaybackItem, authorizationRequester);
                    oFutureModel.onSuccess(ExoDRMAgentService.this, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                attachAgentContext(oPlaybackItem, authorizationRequester);

                CoreManager.aLog();

                oFutureModel.onSuccess(null, null);
            }
        }

    }

    @Override
    protected void handleCloseRequest(FutureCallbackListener<Void> future) {
        // The fetcher manager is shut down before completion is reported, so the caller hears of
        // the close only after teardown.
        fetcherManager.shutdown();
        future.onComplete(ExoDRMAgentService.this, null);

    }

    private void loadWidevineLicense(final String keySetId, final String contentUrl,
                                     final String licenseUrl,
                                     final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> oLicenseListener) {
        // The UUID is fixed to Widevine here, and completion or errors of the fetch arrive through
        // fetchListener.
        final LicenseFetchListener fetchListener = new LicenseFetchListener(C.WIDEVINE_UUID, oLicenseListener, licenseUrl, keySetId);
        fetcherManager.requestWidevineDrmInitData(mContext, keySetId, contentUrl, licenseUrl, fetchListener);
    }

    private void rejectPlayready() {
        throw ExoPlayerDrmTypeNotImplException.newInstance(C.PLAYREADY_UUID);
    }

    /**
     * Returns null when the item is null or has no authorization object. Otherwise it returns that
     * object's license URL, which may itself be null. The item's core is dereferenced without a
     * check.
     */
    private String resolveLicenseUrl(PlaybackItem playbackItem) {
        String licenseUrl = null;
        if (playbackItem != null) {
            MediaAuthorizationObject mediaAuthorizationObject = playbackItem.getPlaybackItemCore().getMediaAuthorizationObject();
            if (mediaAuthorizationObject != null) {
                licenseUrl = mediaAuthorizationObject.getLicenseUrl();
            }
        }
        return licenseUrl;
    }

    /**
     * Each call builds a new ExoPlayerContext that wraps the authorization requester and sets it
     * on the given item's core.
     */
    private static void attachAgentContext(final PlaybackItem playbackItem, final MediaAuthorizationRequester authorizationRequester) {
        ExoPlayerContext agentContext = new ExoPlayerContext(authorizationRequester);
        playbackItem.getPlaybackItemCore().setAgentContext(agentContext);

    }

    /**
     * Adapts init-data fetcher callbacks to the license listener. With a null listener, both
     * onError and validateLicense do nothing.
     */
    private static final class LicenseFetchListener extends MediaDrmInitDataFetcherListenerBaseImpl {

        private final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> listener;

        private LicenseFetchListener(
                UUID apDrmUuid,
                DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> apListener,
                String apLicenseUrl, String apDrmKeySetId) {
            super(apDrmUuid, apLicenseUrl, apDrmKeySetId);
            this.listener = apListener;
        }

        @Override
        protected final MediaCacheItemPluginStatusInterface getItemStatus() {
            // The status is built from the base class's DRM UUID and media item id, so it
            // describes the item this listener was created for.
            return ExoPlayerProtectedMediaCacheItemStatus.newInstance(mDrmUuid, mMediaItemId);
        }

        @Override
        public final void onError(final ErrorInfo info) {
            // Any fetch error is reported as a license-acquisition failure that wraps the
            // fetcher's ErrorInfo.
            final PluginAgentErrorInfo error = new PluginAgentErrorInfo.Builder(
                    PluginAgentErrorCode.PLUGIN_AGENT_LICENSE_ACQUISITION_ERROR)
                    .setInternalError(info)
                    .setErrorDescription("Error while fetch DRM Init Data.")
                    .build();
            if (listener != null) {
                listener.onLicenseRequestFailed(error);
            }
        }

        @Override
        public final void validateLicense(boolean success) {
            if (listener != null) {
                // The success flag passes through unchanged, together with a freshly built item
                // status.
                listener.onLicenseRequestComplete(getItemStatus(), success);
            }
        }
    }
}
