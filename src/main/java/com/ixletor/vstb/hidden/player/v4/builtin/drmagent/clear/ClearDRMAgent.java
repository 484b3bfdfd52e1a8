/*
 * Provides the DRM agent service for unencrypted content, where every request is answered within
 * the call. A proxy license request succeeds with license data that has no URL or custom data and
 * a clear DRM type. A license request completes with a Valid license status. Open and close
 * requests report success through listener models that are given this agent alongside the caller's
 * listener.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear;

import android.content.Context;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.core.CharTransform;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentFutureListenerModel;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

public class ClearDRMAgent extends DRMAgentService {

    public ClearDRMAgent(Context context, PlaybackItem playbackItem)
    {
        super(context, playbackItem);
    }

    @Override
    public void handleProxyLicenseRequest(MediaAuthorizationObject mediaAuthorizationObject, GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo> genericFutureListener) {
        try
        {
            // The media authorization object passed in is handed back as the actor of the success
            // callback.
            genericFutureListener.onSuccess(mediaAuthorizationObject, new ClearDRMAgentProxyLicenseDataImpl());
        }
        catch (Exception e)
        {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(new String(new char[4])).intern()).append(Log.getStackTraceString(e));
            genericFutureListener.onError(null, null);
        }
    }

    @Override
    protected void handleLicenseRequest(MediaAuthorizationRequester mediaAuthorizationRequester, DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> drmLicenseListener) {
        // The true flag is passed along with a status from ClearLicenseStatus.newInstance(). That
        // status reports LicenseState.Valid, a NO_DATA file state, a cached size of zero and no
        // start or end dates.
        drmLicenseListener.onLicenseRequestComplete(ClearLicenseStatus.newInstance(), true);
    }

    @Override
    protected void handleOpenRequest(PlayerPluginInterface playerPluginInterface, PlayerInterface playerInterface, MediaAuthorizationRequester mediaAuthorizationRequester, GenericFutureListener<Object, PluginAgentErrorInfo> genericFutureListener) {
        // No setup is done before success is reported, with a null actor and a null result.
        new PluginAgentFutureListenerModel<>(this, genericFutureListener).onSuccess(null, null);
    }

    @Override
    protected void handleCloseRequest(FutureCallbackListener<Void> futureCallbackListener) {
        new FutureCallbackListenerModel<>(this, futureCallbackListener).onComplete(null);
    }
    private static long decodeKey= 4772571123314400769L;

    // Decodes an obfuscated string constant; the first four chars of the transformed data are the key.
    private static String decodeString(String str) {
        char[] chars = str!=null?str.toCharArray():null;
        char[] decoded = CharTransform.transform(decodeKey, chars);
        for(int i=4;i < decoded.length;i++){
            decoded[i] = (char)(decoded[i]^decoded[i%4]^(i-4)*decodeKey);
        }
        return new String(decoded, 4, decoded.length-4);
    }

    /**
     * License data for clear content: the URL and the custom data are always null and the DRM type
     * is the clear description, so consumers should check the type before relying on the other
     * fields.
     */
    static class ClearDRMAgentProxyLicenseDataImpl implements DRMAgentProxyLicenseData
    {
        @Override
        public String getLicenseUrl() {
            return null;
        }

        @Override
        public String getCustomData() {
            return null;
        }

        @Override
        public DRMDescription getDrmType() {
            return DRMDescription.clearDrmDescription();
        }
    }
}
