/*
 * Default VstbPlugin behaviour: every lifecycle and notification callback does nothing, loading
 * reports success at once through the supplied listener without loading anything, and unloading
 * completes its callback immediately with null arguments. Only the id, version and configuration
 * are left abstract.
 */
package com.ixletor.vstb.plugin;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;
import com.ixletor.vstb.plugin.v2.ProxyClientSession;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Class to provide default implementation of VstbPlugin.
 * Users of this class must provide impl for getId(), getVersion() and getConfiguration() methods.
 * For other methods override/implement if needed.
 *
 */
public abstract class VstbAbstractPlugin implements VstbPlugin {

    @Override
    public abstract String getId();

    @Override
    public abstract String getVersion();

    @Override
    public void onPluginRegistered(final Context receiver) {
        // no-op
    }

    @Override
    public void onPluginDeregistered() {
        // no-op
    }

    @Override
    public void onPluginConfigurationAvailable(final Context context, JSONObject configuration) {
        // no-op
    }

    @Override
    public void loadPlugin(final Context context, final FutureListener<Void> listener) {
        // Wraps the single listener in a FutureListenerModel and calls onSuccess with a null Void
        // result straight away; a subclass that loads resources must override this and report
        // success or failure itself.
        new FutureListenerModel<Void>(null, new GenericFutureListener[]{listener}).onSuccess(null);
    }


	/**
	 * Errors reported for any plugin id are ignored unless a subclass overrides this.
	 */
	@Override
	public void onPluginError(String pluginId, ErrorInfo error) {
		// no-op
	}

    @Override
    public void unloadPlugin(FutureCallbackListener<Void> listener) {
        // Completes with a null result and a null error without releasing anything; a null
        // listener throws NullPointerException here.
        listener.onComplete(null, null);
    }

    @Override
    public void resetPlugin(Context context) {
        // no-op
    }

    @Override
    public abstract AbstractConfiguration<?, ?> getConfiguration();

	/**
	 * The controller arrives in a WeakReference, so an override must check get() for null before
	 * using it.
	 */
	@Override
	public void onPlaybackControllerCreated(WeakReference<PlaybackController> playbackControllerRef, PlaybackControllerListenerModel playbackControllerListenerModel) {
    	// no-op
	}

	@Override
	public void onMediaDownloadManagerCreated(MediaDownloadManagerListenerModel mediaDownloadManagerListenerModel) {
		// no-op
	}

	/**
	 * Session updates are dropped by default; a plugin that needs per-item session data must
	 * override this.
	 */
	@Override
	public void onProxyClientSessionUpdated(PlaybackItem playbackItem, ProxyClientSession proxyClientSession) {
		// no-op
	}
	
	@Override
	public void onLibraryAssociationChanged(Association association) {
		// no-op
	}

}
