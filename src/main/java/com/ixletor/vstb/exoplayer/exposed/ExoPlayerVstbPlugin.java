/*
 * Registers an ExoPlayer-backed player with the library's plugin manager. On devices that meet the
 * native DRM level it also registers a DRM agent and a downloader, and it removes all of them
 * again on deregistration. Configuration comes either from the constructor, which then takes
 * precedence, or from parameters delivered later to onPluginConfigurationAvailable. loadPlugin
 * wipes stored DRM session records, optionally seeds CodecUsage with H.264 decoder limits, and
 * reports success before returning. resetPlugin asks the DRM agent to purge cached licenses, and
 * static helpers report device support and the supported container and DRM combinations.
 */
package com.ixletor.vstb.exoplayer.exposed;

import android.content.Context;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.util.NativeDrmConstants;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.vstb.exoplayer.exposed.codec.CodecUsage;
import com.ixletor.vstb.exoplayer.service.agent.DrmSessionTracker;
import com.ixletor.vstb.exoplayer.service.agent.ExoDRMAgentPlugin;
import com.ixletor.vstb.exoplayer.service.codec.MediaCodecInfo;
import com.ixletor.vstb.exoplayer.service.codec.MediaCodecUtil;
import com.ixletor.vstb.exoplayer.service.download.v2.ExoMediaDownloadPlugin;
import com.ixletor.vstb.exoplayer.service.exoplayer.ExoPlayerPlugin;
import com.ixletor.vstb.exoplayer.service.exoplayer.ExoPlayerVstbImpl;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.plugin.VstbAbstractPlugin;
import com.ixletor.vstb.plugin.VstbPlugin;
import com.ixletor.vstb.plugin.VstbPluginManager;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.service.database.DatabaseManager;
import com.ixletor.vstb.service.database.PropertyDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ExoPlayerVstbPlugin extends VstbAbstractPlugin
{
    /**
     * getId returns this ID, and getRegisteredPlugin uses it to look the instance up in the plugin
     * manager.
     */
    public static final String PLUGIN_ID = "EXOPLAYER";
    private static final String VERSION = "2.8.2";

    /**
     * When non-null, configuration delivered later is ignored; it is never reset, not even by
     * unloadPlugin.
     */
    private final ExoPlayerVstbConfiguration mInitConfiguration;
    /**
     * Registered as platform data source "WV_MEDIA_DRM" while the plugin is registered; the same
     * instance must be passed when unregistering.
     */
    private final PropertyDataSource mPropertyDataSource;

    /**
     * Set only when no constructor configuration exists, and cleared by unloadPlugin.
     */
    private ExoPlayerVstbConfiguration mConfiguration;

    /**
     * These three stay null until onPluginRegistered and become null again after deregistration;
     * the DRM agent and downloader also stay null below the native DRM level.
     */
    private ExoPlayerPlugin mExoPlayerPlugin;
    private MediaDownloadPluginInterface mMediaDownloadPluginInterfaceV2;
    private DRMAgentPluginInterface mExoDRMAgentPlugin;

    public static ExoPlayerVstbPlugin getRegisteredPlugin()
    {
        // Returns null both when nothing is registered under PLUGIN_ID and when another class is
        // registered under it.
        VstbPlugin vstbPlugin = LibraryManager.getInstance().getPluginManager().getPlugin(PLUGIN_ID);

        return (vstbPlugin instanceof ExoPlayerVstbPlugin) ? (ExoPlayerVstbPlugin)vstbPlugin : null;
    }

    public static boolean isSupportedDevice()
    {
        return ExoPlayerVstbImpl.IS_MIN_EXO_PLAYER_LEVEL;
    }

    public static boolean isNativeWidevineSupported()
    {
        // Both the platform DRM level and the agent's check for this scheme UUID must pass.
        return NativeDrmConstants.IS_MIN_NATIVE_DRM_LEVEL && ExoDRMAgentPlugin.isNativeDrmSupported(C.WIDEVINE_UUID);
    }

    public static boolean isNativePlayReadySupported()
    {
        return NativeDrmConstants.IS_MIN_NATIVE_DRM_LEVEL && ExoDRMAgentPlugin.isNativeDrmSupported(C.PLAYREADY_UUID);
    }
    
    public static List<MediaContainerDescriptor> getSupportedMediaContainers()
    {
        // Clear HLS, DASH, Smooth Streaming and MP4 are always listed, and DRM entries are
        // appended per scheme. For example, with only the Widevine check passing the list has five
        // entries; with both checks passing it has seven. Each call builds a new unmodifiable
        // list.
        List <MediaContainerDescriptor> supportedMediaContainerList = new ArrayList<MediaContainerDescriptor>();
        supportedMediaContainerList.add(new MediaContainerDescriptor(MediaFormat.HLS, DRMDescription.clearDrmDescription()));
        supportedMediaContainerList.add(new MediaContainerDescriptor(MediaFormat.MPEGDASH, DRMDescription.clearDrmDescription()));
        supportedMediaContainerList.add(new MediaContainerDescriptor(MediaFormat.SMOOTHSTREAM, DRMDescription.clearDrmDescription()));
        supportedMediaContainerList.add(new MediaContainerDescriptor(MediaFormat.MP4, DRMDescription.clearDrmDescription()));
        if (isNativeWidevineSupported())
        {
            supportedMediaContainerList.add(new MediaContainerDescriptor(MediaFormat.MPEGDASH, DRMDescription.widevineDrmDescription()));
        }
        if (isNativePlayReadySupported())
        {
            supportedMediaContainerList.add(new MediaContainerDescriptor(MediaFormat.MPEGDASH, DRMDescription.playreadyDrmDescription()));
            supportedMediaContainerList.add(new MediaContainerDescriptor(MediaFormat.SMOOTHSTREAM, DRMDescription.playreadyDrmDescription()));
        }

        return Collections.unmodifiableList(supportedMediaContainerList);
    }

    public ExoPlayerVstbPlugin()
    {
        // The configuration is then expected from onPluginConfigurationAvailable.
        this(null);
    }

    public ExoPlayerVstbPlugin(ExoPlayerVstbConfiguration exoPlayerVstbConfiguration)
    {
        mInitConfiguration = exoPlayerVstbConfiguration;
        mPropertyDataSource = new PropertyDataSource("EXOVSTBPLUGIN");
    }

    @Override
    public ExoPlayerVstbConfiguration getConfiguration()
    {
        // Falls back to the constructor configuration, and returns null when neither is set.
        return mConfiguration == null ? mInitConfiguration : mConfiguration;
    }

    @Override
    public String getId()
    {
        return PLUGIN_ID;
    }

    @Override
    public String getVersion()
    {
        return VERSION;
    }

    @Override
    public void onPluginRegistered(Context context)
    {
        DatabaseManager.getInstance().registerPlatformDataSource("WV_MEDIA_DRM", mPropertyDataSource);

        VstbPluginManager manager = LibraryManager.getInstance().getPluginManager();

        mExoPlayerPlugin = new ExoPlayerPlugin();
        manager.registerPlayer(mExoPlayerPlugin);

        // The agent and downloader are created together, so either both fields are set or both
        // stay null; deregistration and verifyDrmAgent rely on that null state.
        if (NativeDrmConstants.IS_MIN_NATIVE_DRM_LEVEL)
        {
            mExoDRMAgentPlugin = new ExoDRMAgentPlugin();
            mMediaDownloadPluginInterfaceV2 = ExoMediaDownloadPlugin.newInstance();

            manager.registerDRMAgent(mExoDRMAgentPlugin);
            manager.registerDownloaderPlugin(mMediaDownloadPluginInterfaceV2);
        }
    }

    @Override
    public void onPluginDeregistered()
    {
        VstbPluginManager manager = LibraryManager.getInstance().getPluginManager();

        // Each field is nulled after deregistering, so a second call, or a call without prior
        // registration, leaves the manager untouched.
        if (mExoPlayerPlugin != null)
        {
            manager.deregisterPlayer(mExoPlayerPlugin);
            mExoPlayerPlugin = null;
        }

        if (mMediaDownloadPluginInterfaceV2 != null)
        {
            manager.deregisterDownloaderPlugin(mMediaDownloadPluginInterfaceV2);
            mMediaDownloadPluginInterfaceV2 = null;
        }

        if (mExoDRMAgentPlugin != null)
        {
            manager.deregisterDRMAgent(mExoDRMAgentPlugin);
            mExoDRMAgentPlugin = null;
        }

        DatabaseManager.getInstance().unregisterPlatformDataSource("WV_MEDIA_DRM", mPropertyDataSource);
    }

    @Override
    public void onPluginConfigurationAvailable(Context context, JSONObject configurationParameters)
    {
        // Constructor configuration wins: non-empty delivered parameters are logged and dropped,
        // and an empty object is dropped silently. Here configurationParameters must be non-null
        // because length() is called on it.
        if (mInitConfiguration == null)
        {
            mConfiguration = new ExoPlayerVstbConfiguration(context, configurationParameters);
        }
        else
        {
            if(configurationParameters.length() != 0)
            {
                CoreManager.aLog().i("Ignoring VSTB provided configuration as configuration provided in ExoPlayerVstbPlugin Constructor - Ignored: " + configurationParameters);
            }
        }

        CoreManager.aLog().d("Configuration available");
    }

    @Override
    public void loadPlugin(Context context, FutureListener<Void> initializingCompletionListener)
    {
        DrmSessionTracker drmSessionTracker = new DrmSessionTracker(context);
        // Session records are wiped on every load, before any codec setup.
        drmSessionTracker.cleanUpAllDrmSessionRecords();

        // When the flag is false or no configuration exists, CodecUsage is left as it was; with an
        // empty table, hasSlot answers false for every decoder.
        if (isMultipleDecoderSelectionEnabled())
        {
            initCodecUsage();
        }

        // Completion is reported synchronously with a null result.
        new FutureListenerModel<Void>(this, initializingCompletionListener).onSuccess(null);
    }

    private boolean isMultipleDecoderSelectionEnabled()
    {
        ExoPlayerVstbConfiguration configuration = getConfiguration();
        return configuration != null && configuration.getStartupParameterBoolean(ExoPlayerVstbConfiguration.StartupKey.MULTIPLE_DECODER_SELECTION);
    }

    private void initCodecUsage()
    {
        CodecUsage codecUsage = CodecUsage.getInstance();
        // Clearing first means a reload rebuilds the table rather than merging with stale entries.
        codecUsage.clear();

        List<MediaCodecInfo> decoderInfos = new ArrayList<>();

        decoderInfos.addAll(MediaCodecUtil.getDecoderInfoOrEmptyList("video/avc", false));
        // Both values of the boolean flag are queried, and the results are combined into one list.
        decoderInfos.addAll(MediaCodecUtil.getDecoderInfoOrEmptyList("video/avc", true));

        for (MediaCodecInfo codecInfo : decoderInfos)
        {
            // A reported -1 becomes Integer.MAX_VALUE, so that decoder is treated as unlimited; a
            // reported 4 stays 4. If a name appears in both lists, the later put replaces the
            // earlier entry.
            final int maxSupportedInstances = codecInfo.getMaxSupportedInstances();
            codecUsage.addCodecStatus(codecInfo.name, maxSupportedInstances == -1 ? Integer.MAX_VALUE : maxSupportedInstances);
        }
    }

    @Override
    public void unloadPlugin(FutureCallbackListener<Void> unloadingCompletionListener)
    {
        // Only the delivered configuration is dropped; the sub-plugins stay registered until
        // onPluginDeregistered.
        mConfiguration = null;

        new FutureCallbackListenerModel<Void>(this, unloadingCompletionListener).onComplete(null);
    }

    @Override
    public void resetPlugin(Context context)
    {
        // This does nothing when the DRM agent was never created; the callback only logs the
        // outcome.
        if (verifyDrmAgent())
        {
            mExoDRMAgentPlugin.purgeAllCachedItemLicenses(new GenericFutureListener<Void, PluginAgentErrorInfo>()
            {
                @Override
                public void onSuccess (Object source, Void result) throws Exception
                {
                    CoreManager.aLog().v("All DRM licenses are released");
                }

                @Override
                public void onError (Object source, PluginAgentErrorInfo errorInfo)
                {
                    // A null errorInfo is handled separately because there is no exception to
                    // print.
                    if (errorInfo != null)
                    {
                        CoreManager.aLog().d("Reset error\n:" + Log.getStackTraceString(errorInfo.getException()));
                    }
                    else
                    {
                        CoreManager.aLog().d("Reset error: Unknown error");
                    }
                }
            });
        }
    }

    private boolean verifyDrmAgent()
    {
        return NativeDrmConstants.IS_MIN_NATIVE_DRM_LEVEL && mExoDRMAgentPlugin != null;
    }
}
