package com.ixletor.vstb.openvideoservice.hidden.drm;

import android.content.Context;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.license.QuickPlayLicenseServerPlayReadyCustomPayload;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import org.json.JSONObject;

/**
 * This class acts as a DRM Agent Service that can called to obtain DRM license for this content.
 * It is returned by {@link OpenVideoProxyPlaybackDrmAgentInterface} when a DRM agent is requested for a content request.
 *
 */
public class OpenVideoProxyPlaybackDrmAgentService extends DRMAgentService {

    public OpenVideoProxyPlaybackDrmAgentService(Context context, PlaybackItem playbackItem) {
        super(context, playbackItem);
    }

    /**
     * Handles a proxy license request.
     *
     * Builds the PlayReady proxy license Url and PlayReady custom payload from the media authorization object
     * and reports them to the listener.
     *
     * @param mediaAuthorizationObject The media authorization object of the request
     * @param proxyLicenseRequestListener Listener to make caller aware of the success or failure of proxy license request
     */
    @Override
    protected void handleProxyLicenseRequest(final MediaAuthorizationObject mediaAuthorizationObject,
                                             final GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo> proxyLicenseRequestListener ) {

        // With no listener there is no way to report the result, so this throws instead of calling
        // onError.
        if(proxyLicenseRequestListener == null) {
            throw new IllegalArgumentException("Listener cannot be null");
        }
        // Every failure below, expected or not, reaches the listener through onError. Nothing
        // propagates to the caller.
        try {
            final String licenseUrl = generatePlayReadyProxyLicenseUrl( mediaAuthorizationObject );
            // The custom data is built from the proxy URL just assembled. It may be null when
            // tokens are missing, and the request still succeeds.
            final String customData = generatePlayReadyCustomData( mediaAuthorizationObject, licenseUrl );

            proxyLicenseRequestListener.onSuccess( mediaAuthorizationObject, new DRMAgentProxyLicenseData() {

                @Override
                public String getLicenseUrl() {
                    // The assembled proxy URL is used only inside the custom data. The URL
                    // reported here is the one carried by the authorization object.
                    return mediaAuthorizationObject.getLicenseUrl();
                }

                @Override
                public String getCustomData() {
                    return customData;
                }

                @Override
                public DRMDescription getDrmType() {
                    // This is read on each call. A missing container gives a null DRM type.
                    final MediaContainerDescriptor container = mediaAuthorizationObject.getMediaContainerDescription();
                    return container != null ? container.getDrmDescription() : null;
                }
            } );

        } catch ( OpenVideoProxyPlaybackLicenseParseException e ) {
            // This catch must stay before the generic one so that missing DRM attributes or
            // address map to the invalid-parameter code.
            proxyLicenseRequestListener.onError( mediaAuthorizationObject, new PluginAgentErrorInfo.Builder( PluginAgentErrorCode.PLUGIN_AGENT_INVALID_PARAM_ERROR )
                    .setErrorDescription("License URL Parsing Failed.")
                    .setException( e )
                    .build() );
        } catch (Exception e) {
            proxyLicenseRequestListener.onError( mediaAuthorizationObject, new PluginAgentErrorInfo.Builder( PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR )
                    .setErrorDescription("Unknown Exception Occurred while handling Proxy License Request")
                    .setException( e )
                    .build() );
        }
    }

    /**
     * Handles a download license request for a {@link PlaybackItem}. This request is not supported,
     * so the listener is always notified of failure.
     *
     * @param requester The requester which provides a media accessor when executed, which fetches the media url and additional information
     * @param downloadStatusListener The listener for download status and download items lifecycle
     */
    @Override
    protected void handleLicenseRequest(final MediaAuthorizationRequester requester, final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> downloadStatusListener ) {
        // Download licenses are not supported, so this always fails.
        downloadStatusListener.onLicenseRequestFailed( OpenVideoProxyPlaybackDrmAgentInterface.PLUGIN_AGENT_UNSUPPORTED_ERROR );
    }

    /**
     * Handles a Open Video Service playback request by always reporting an unsupported error to the listener.
     * This plugin uses {@link #handleProxyLicenseRequest(MediaAuthorizationObject, GenericFutureListener)} instead.
     *
     * @param player The player that is going to be used for playback.
     * @param playerView The player view that can be used for playback.
     * @param requester The requester which provides a media accessor when executed, which fetches the media url and additional information
     * @param pPlayerPluginListener An async result listener that should be notified when the playback information has been fetched.
     */
    @Override
    protected void handleOpenRequest(PlayerPluginInterface player, PlayerInterface playerView, final MediaAuthorizationRequester requester, final GenericFutureListener<Object, PluginAgentErrorInfo> pPlayerPluginListener) {
        // Playback goes through the proxy license path, so an open request always fails.
        pPlayerPluginListener.onError( null, OpenVideoProxyPlaybackDrmAgentInterface.PLUGIN_AGENT_UNSUPPORTED_ERROR);
    }

    @Override
    protected void handleCloseRequest(final FutureCallbackListener<Void> pCallbackListener) {
        // Nothing is held open, so close completes at once with a null result and a null error.
        pCallbackListener.onComplete( null, null);
    }

    /**
     * This is unchecked so it needs no throws clause on the callers. It exists so
     * handleProxyLicenseRequest can tell parse failures apart from other exceptions.
     */
    private static class OpenVideoProxyPlaybackLicenseParseException extends RuntimeException {

        private OpenVideoProxyPlaybackLicenseParseException( final String exceptionMessage ) {
            super( exceptionMessage );
        }
    }

    /**
     * Builds the PlayReady Proxy License Url from the DRM attributes of the {@link MediaAuthorizationObject}:
     * the proxy address, followed by the query parameters if present.
     *
     * @param mediaAuthorizationObject The media authorization object from {@link #handleProxyLicenseRequest(MediaAuthorizationObject, GenericFutureListener)} method
     * @return The plain text PlayReady Proxy License Url.
     * @throws OpenVideoProxyPlaybackLicenseParseException If the DRM attributes or the proxy address are missing
     */
    private String generatePlayReadyProxyLicenseUrl( final MediaAuthorizationObject mediaAuthorizationObject ) throws OpenVideoProxyPlaybackLicenseParseException {
        // Without DRM attributes no URL can be built, so this fails as a parse error.
        final JSONObject jsonObject = mediaAuthorizationObject.getDrmAttributes();
        if ( jsonObject == null ) {
            CoreManager.aLog();
            throw new OpenVideoProxyPlaybackLicenseParseException( "Proxy License Media Authentication request failed due to drmAttributes is empty." );
        }
        // A missing key gives null, and an empty value is rejected by the isEmpty check below.
        final String licenseProxyAddr = jsonObject.optString( "playReadyLicenseProxyAddr", null );

        if(TextUtils.isEmpty(licenseProxyAddr)) {
            CoreManager.aLog();
            throw new OpenVideoProxyPlaybackLicenseParseException( "Proxy License Media Authentication request failed as licenseProxyAddr is empty." );
        }

        final StringBuilder licenseUrlBuilder = new StringBuilder( licenseProxyAddr );
        final String licenseQParams = jsonObject.optString( "playReadyLicenseQParams", null );

        if( !TextUtils.isEmpty ( licenseQParams ) ) {

            // This adds a '?' only when the address does not already end with one. "proxy" + "a=1"
            // and "proxy?" + "a=1" both give "proxy?a=1". Without query parameters, the address is
            // returned unchanged.
            if( licenseProxyAddr.charAt( licenseProxyAddr.length() - 1 ) != '?' )
                licenseUrlBuilder.append( "?" );

            licenseUrlBuilder.append( licenseQParams );

        }

        return licenseUrlBuilder.toString();
    }

    /**
     * Gets PlayReady Custom Data from the {@link MediaAuthorizationObject}.
     * The custom data is built from the UAT and P-Token values together with the proxy license Url.
     *
     * @param mediaAuthorizationObject The media authorization object from {@link #handleProxyLicenseRequest(MediaAuthorizationObject, GenericFutureListener)} method
     * @param proxyLicenseUrl The PlayReady proxy license Url
     * @return The PlayReady Custom Data, or null if the custom data, the UAT or the P-Token is missing.
     */
    private String generatePlayReadyCustomData( final MediaAuthorizationObject mediaAuthorizationObject, final String proxyLicenseUrl ) {

        // Both P-TOKEN and UAT are required. If either is missing, or there is no custom data at
        // all, the result is null rather than an error.
        final JSONObject customData = mediaAuthorizationObject.getCustomData();
        final String playReadyCustomData;
        if ( customData == null ) {
            playReadyCustomData = null;
        } else {
            // Only an absent key counts as missing. An empty string counts as provided and is
            // passed on.
            final String pToken = customData.optString( "P-TOKEN", null );
            final String uat = customData.optString( "UAT", null );
            if( pToken != null && uat != null ) {
                playReadyCustomData = QuickPlayLicenseServerPlayReadyCustomPayload.getCustomPayload( proxyLicenseUrl, uat, pToken );
            } else {
                playReadyCustomData = null;
                // Only the presence of each token is logged, never its value.
                CoreManager.aLog();
                final StringBuilder message = new StringBuilder( "CustomData not required for license request (PToken: " ).append( pToken == null ? "Not Provided" : "Provided" )
                        .append( ", UAT Token: ").append( uat == null ? "Not Provided" : "Provided" )
                        .append( ")" );

            }


        }

        return playReadyCustomData;
    }
}
