/*
 * Registers the clear DRM agent as a plugin. It declares the media formats it handles, HLS, Smooth
 * Streaming, MP4 and MPEG-DASH, each paired with the clear DRM description. It accepts any player,
 * supports multiple users, reports time as trusted and allows up to ten simultaneous services.
 * Requesting a service creates a new ClearDRMAgent for the given context and playback item and
 * hands it straight to the listener. Purging cached licenses reports success at once without any
 * other work.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentFutureListenerModel;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.ArrayList;
import java.util.List;

public class ClearDRMAgentPlugin implements DRMAgentPluginInterface {

    public static final String PLUGIN_ID = "CLEAR";
    @Override
    public String getId() {
        return decodeString(new String(new char[2])).intern();
    }

    @Override
    public String getVersion() {
        return decodeString(new String(new char[2])).intern();
    }

    @Override
    public int getNumberOfSimultaneousServicesAllowed() {
        // The limit is a fixed ten, independent of the context or the device.
        return 10;
    }

    @Override
    public List<MediaContainerDescriptor> getSupportedMediaContainers() {
        // A new list is built on each call, so callers may modify it without affecting later
        // results.
        List<MediaContainerDescriptor> list = new ArrayList<>();
        list.add(new MediaContainerDescriptor(MediaFormat.HLS, DRMDescription.clearDrmDescription()));
        list.add(new MediaContainerDescriptor(MediaFormat.SMOOTHSTREAM, DRMDescription.clearDrmDescription()));
        list.add(new MediaContainerDescriptor(MediaFormat.MP4, DRMDescription.clearDrmDescription()));
        list.add(new MediaContainerDescriptor(MediaFormat.MPEGDASH, DRMDescription.clearDrmDescription()));

        return list;
    }

    @Override
    public boolean canUsePlayer(PlayerPluginInterface playerPluginInterface) {
        return true;
    }

    @Override
    public boolean supportsMultipleUsers() {
        return true;
    }

    @Override
    public void purgeAllCachedItemLicenses(GenericFutureListener<Void, PluginAgentErrorInfo> genericFutureListener) {
        // The listener is wrapped in a one-element array with a null owner, unlike ClearDRMAgent,
        // which passes itself; success carries a null actor and a null result.
        new PluginAgentFutureListenerModel<>(null, new GenericFutureListener[]{genericFutureListener}).onSuccess(null, null);
    }

    @Override
    public void requestDRMAgentService(Context context, PlaybackItem playbackItem, DRMAgentPluginServiceListener DRMAgentPluginServiceListener) {
        // Nothing is set up or cached here: each request gets its own ClearDRMAgent, delivered
        // directly through onServiceReady before this method returns.
        DRMAgentPluginServiceListener.onServiceReady(new ClearDRMAgent(context, playbackItem));
    }

    @Override
    public boolean isTimeTrusted() {
        return true;
    }
    private static char keyA= 62023;
    private static char keyB= 29467;
    private static char keyC= 51561;
    private static char keyD= 29649;

    // Decodes an obfuscated string constant two chars at a time; the first decoded char is the length.
    private static String decodeString(String str) {
        char[] chars = str!=null?str.toCharArray():null;
        char[] decoded = new char[chars.length];
        char[] tmpSrc = new char[2];
        for(int i=0;i < chars.length;i+=2){
            tmpSrc[0] = chars[i];
            tmpSrc[1] = chars[i+1];
            BlockCipher.transform(tmpSrc, keyA, keyB, keyC, keyD);
            decoded[i] = tmpSrc[0];
            decoded[i+1] = tmpSrc[1];
        }
        return new String(decoded, 1, decoded[0]);
    }
}
