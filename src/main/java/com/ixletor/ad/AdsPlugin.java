/*
 * Plugs ads support into the player library. The configuration comes from the constructor or is
 * built from the JSON payload, and loadPlugin creates an AdsProvidersManager only when that
 * configuration lists at least one provider type. Playback controllers, request executors and
 * state listeners are then passed on to that manager. The runtime setters write values into the
 * configuration under fixed keys. Both fields are shared state: once they are null, whether before
 * loading or after deregistration, the forwarding and setter methods do nothing beyond logging.
 */
package com.ixletor.ad;

import android.content.Context;

import com.ixletor.ad.provider.AdsProvider;
import com.ixletor.ad.provider.AdsProvidersManager;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.plugin.VstbAbstractPlugin;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

@Exposed
public class AdsPlugin extends VstbAbstractPlugin {

    /**
     * getRegisteredPlugin looks the plugin up by this id, so changing it breaks that lookup.
     */
    public static final String PLUGIN_ID = "ADS_PROVIDER";
    public static final String PLUGIN_VERSION = "620.105.0.0";

    /**
     * Stays null before loadPlugin, when the provider list is empty, and after
     * onPluginDeregistered; every use checks for null first.
     */
    private AdsProvidersManager mAdsProvidersManager;
    private AdsPluginConfiguration mAdsPluginConfiguration;

    public AdsPlugin() {
        super();
    }

    /**
     * A configuration given here is kept by onPluginConfigurationAvailable instead of one built
     * from the payload.
     */
    public AdsPlugin(AdsPluginConfiguration adsPluginConfiguration) {
        mAdsPluginConfiguration = adsPluginConfiguration;
    }

    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    @Override
    public String getVersion() {
        return PLUGIN_VERSION;
    }

    @Override
    public AdsPluginConfiguration getConfiguration() {
        return mAdsPluginConfiguration;
    }

    public static AdsPlugin getRegisteredPlugin() {
        // The cast assumes that whatever is registered under PLUGIN_ID is an AdsPlugin.
        return ((AdsPlugin) LibraryManager.getInstance().getPluginManager().getPlugin(PLUGIN_ID));
    }

    @Override
    public void onPluginConfigurationAvailable(Context context, JSONObject payload) {
        // Builds from the payload only when no configuration exists yet, so a configuration from
        // the constructor or an earlier call is never replaced.
        if (mAdsPluginConfiguration == null) {
            mAdsPluginConfiguration = new AdsPluginConfiguration(context, payload);
        }
    }

    @Override
    public void loadPlugin(Context context, FutureListener<Void> futureListener) {

        CoreManager.aLog();

        // Needs a configuration already set by the constructor or by
        // onPluginConfigurationAvailable.
        List<AdsProvider.Type> adsProviders = mAdsPluginConfiguration.getAdsProviders();

        // With an empty provider list no manager is created, so later registrations and controller
        // hand-offs are skipped.
        if (!adsProviders.isEmpty()) {
            mAdsProvidersManager = new AdsProvidersManager();
            mAdsProvidersManager.init(adsProviders, mAdsPluginConfiguration);
        }

        CoreManager.aLog();

        // The base loadPlugin runs last, after the manager has been set up.
        super.loadPlugin(context, futureListener);
    }

    @Override
    public void onPlaybackControllerCreated(final WeakReference<PlaybackController> playbackControllerWeakReference,
                                            final PlaybackControllerListenerModel playbackControllerListener) {
        CoreManager.aLog();

        if (mAdsProvidersManager != null) {
            // The controller is handed over on a pool thread, so this callback returns without
            // waiting, and the manager may receive the controller after it has returned.
            CoreManager.aCore().getNoWaitThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    mAdsProvidersManager.setPlaybackController(playbackControllerWeakReference, playbackControllerListener);
                }
            });
        }
    }

    @Override
    public void unloadPlugin(FutureCallbackListener<Void> futureCallbackListener) {
        CoreManager.aLog();

        if (mAdsProvidersManager != null) {
            // The manager is shut down before the base unload, but the reference is kept until
            // onPluginDeregistered clears it.
            mAdsProvidersManager.shutdown();
        }

        CoreManager.aLog();

        super.unloadPlugin(futureCallbackListener);
    }

    @Override
    public void onPluginDeregistered() {
        // Once both are cleared, the register and set methods do nothing until a new configuration
        // and a new load.
        mAdsProvidersManager = null;
        mAdsPluginConfiguration = null;
    }

    public void registerAdSessionRequestExecutor(final AdsProvider.Type type, AdSessionRequestExecutor adSessionRequestExecutor) {
        CoreManager.aLog();
        // Without a manager, because there are no providers or the plugin is not loaded, the
        // executor is dropped and only logged, so register after loadPlugin.
        if (mAdsProvidersManager != null) {
            mAdsProvidersManager.setAdSessionRequestExecutor(type, adSessionRequestExecutor);
        } else {
            CoreManager.aLog();
        }
    }

    public void registerAdSessionPlaybackStateChangeListener(AdsProvider.Type type,
                                                             AdSessionPlaybackStateChangeListener adSessionPlaybackStateChangeListener) {
        CoreManager.aLog();
        if (mAdsProvidersManager != null) {
            // Same rule as for executors: the listener is kept only when a manager exists.
            mAdsProvidersManager.setAdSessionPlaybackStateChangeListener(type, adSessionPlaybackStateChangeListener);
        } else {
            CoreManager.aLog();
        }
    }

    public void setFreewheelStaticConfiguration(Object freewheelStaticConfiguration) {
        CoreManager.aLog();
        // The object is stored as given under its own key and is ignored when no configuration
        // exists.
        if (mAdsPluginConfiguration != null) {
            mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.FREEWHEEL_STATIC_SERVER_CONFIGURATION, freewheelStaticConfiguration);
        }

    }

    public void setFreewheelDynamicConfiguration(Object freewheelDynamicConfiguration) {
        CoreManager.aLog();
        if (mAdsPluginConfiguration != null) {
            mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.FREEWHEEL_DYNAMIC_SERVER_CONFIGURATION, freewheelDynamicConfiguration);
        }
    }

    public void setYospaceConfiguration(boolean manipulatedStream,
                                        int segmentTargetDuration,
                                        String replacementStreamUrl,
                                        String yospaceFailOverUrl,
                                        String analyticsUserAgent) {

        CoreManager.aLog();
        if (mAdsPluginConfiguration != null) {
            // The numbers are stored as strings, for example true becomes "true" and 4 becomes
            // "4". The replacement URL is always written, but the failover URL and user agent only
            // when non-empty, so passing an empty value leaves any earlier value in place.
            mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.YOSPACE_MANIPULATED_STREAM, String.valueOf(manipulatedStream));
            mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.YOSPACE_SEGMENT_TARGET_DURATION, String.valueOf(segmentTargetDuration));
            mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.YOSPACE_REPLACEMENT_STREAM_URL, replacementStreamUrl);
            if (yospaceFailOverUrl != null && !yospaceFailOverUrl.isEmpty()) {
                mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.YOSPACE_FAILOVER_URL, yospaceFailOverUrl);
            }

            if (analyticsUserAgent != null && !analyticsUserAgent.isEmpty()) {
                mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.YOSPACE_ANALYTICS_USER_AGENT, analyticsUserAgent);
            }
        }
    }

    public void setForwardCuePointSelectorRule(String rule) {
        CoreManager.aLog();
        if (mAdsPluginConfiguration != null) {
            // Each selector rule setter stores its string unchecked under its own key.
            mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.FORWARD_CUE_POINT_SELECTOR_RULE, rule);
        }
    }

    public void setRewindCuePointSelectorRule(String rule) {
        CoreManager.aLog();
        if (mAdsPluginConfiguration != null) {
            mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.REWIND_CUE_POINT_SELECTOR_RULE, rule);
        }
    }

    public void setInterruptCuePointSelectorRule(String rule) {
        CoreManager.aLog();
        if (mAdsPluginConfiguration != null) {
            mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.INTERRUPT_CUE_POINT_SELECTOR_RULE, rule);
        }
    }

    public void setAutoSeekCuePointSelectorRule(String rule) {
        CoreManager.aLog();
        if (mAdsPluginConfiguration != null) {
            mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.AUTO_SEEK_CUE_POINT_SELECTOR_RULE, rule);
        }
    }

    public void setRepeatCuepointSelectionRule(String rule) {
        CoreManager.aLog();
        if (mAdsPluginConfiguration != null) {
            mAdsPluginConfiguration.setRuntimeParameter(AdsPluginConfiguration.RuntimeKey.REPEAT_CUE_POINT_SELECTOR_RULE, rule);
        }
    }
}
