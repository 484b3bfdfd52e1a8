package com.Prilano.OnDemand.common.adobe;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.adobe.abstraction.AdobeGateway;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.reporting.ContentReportingPlaybackMetadata;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.infras.logging.Loggers;
import com.adobe.mobile.Config;
import com.adobe.primetime.core.ICallback;
import com.adobe.primetime.va.Heartbeat;
import com.adobe.primetime.va.HeartbeatConfig;
import com.adobe.primetime.va.plugins.aa.AdobeAnalyticsPlugin;
import com.adobe.primetime.va.plugins.aa.AdobeAnalyticsPluginConfig;
import com.adobe.primetime.va.plugins.ah.AdobeHeartbeatPlugin;
import com.adobe.primetime.va.plugins.ah.AdobeHeartbeatPluginConfig;
import com.adobe.primetime.va.plugins.videoplayer.VideoPlayerPlugin;
import com.adobe.primetime.va.plugins.videoplayer.VideoPlayerPluginConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * This Gateway is used to communicate with the Adobe SDK. This class initializes the SDK
 * and calls its APIs on a dedicated worker thread.
 */

public class AdobeGatewayImpl implements AdobeGateway{

    /**
     * All SDK work runs on this single thread, so tasks posted by the public methods run one at a
     * time, in the order they were posted.
     */
    private HandlerThread mWorkerThread;
    private Handler mWorkerThreadHandler;

    /**
     * Data provider listener to request player position
     */
    public interface DataRequestedListener {
        /**
         * Callback used to request the current playback position of the player.
         * @return double the playback position of the video in seconds
         */
        double onPlayheadPositionRequested();
    }

    private static final String TAG = AdobeGatewayImpl.class.getName();
    //Video player plugin of the current video; null until trackVideoLoad() has run
    private VideoPlayerPlugin vpPlugin = null;
    //Heartbeat of the current video; null until trackVideoLoad() has run
    private Heartbeat mHeartbeat = null;

    //Constants to be used in the SDK initialization configuration
    public static final String HEARTBEAT_PUBLISHER = "ExamplePublisher";
    /**
     * The channel goes to the analytics plugin config; the tracking server and publisher go to the
     * heartbeat plugin config in trackVideoLoad().
     */
    public static final String HEARTBEAT_CHANNEL = "EXAMPLE_Android";
    public static final String HEARTBEAT_TRACKING_SERVER = "tracking.hb.example";

    /***
     * Constructor that starts the worker thread and initializes the adobe SDK.
     * @param meta_data_provider contains metadata related information
     */
    public AdobeGatewayImpl(MetaDataAppProvider meta_data_provider) {
        Loggers.logger.debug(TAG, "creating adobeGatewayImpl");
        try{
            // The thread and its handler must exist before init() runs, because init() only posts
            // its work to mWorkerThreadHandler.
            mWorkerThread = new HandlerThread("adobe_worker_thread");
            mWorkerThread.start();
            // Bound to the worker's looper, so every task posted through this handler runs on
            // adobe_worker_thread and never on the caller's thread.
            mWorkerThreadHandler = new Handler(mWorkerThread.getLooper());

            //initialize the 3rd party SDK
            init( meta_data_provider.getModel());
        }catch(Exception e){
            //we prefer to catch it and not crash the app in this case
            Loggers.logger.error(TAG, "Error initilizing the adobe SDK GatewayImpl. "+e.getMessage());
        }


    }

    /***
     * Initialize the 3rd party SDK
     * @param model_type the model in which the app is running in
     */
    @Override
    public void init(final String model_type) {
        // Work is only queued here and the caller returns before the SDK is configured. A
        // trackVideoLoad() posted afterwards still runs after this task, because the handler keeps
        // posting order.
        Runnable task =  new Runnable() {
            @Override
            public void run() {

                Loggers.logger.debug(TAG, "init adobe()");

                // Checked on the worker thread when the task runs, not at the moment init() is
                // called.
                if(!isAdobeEnabled()){
                    Loggers.logger.warn(TAG, "adobe is not enabled. Shutting down the SDK init process!!!");

                    return;
                }

                Context context = CommonApplication.getApplication().getApplicationContext();
                // Uses the application context, so the SDK holds no reference tied to a single
                // screen's lifetime.
                Config.setContext(context);

                //default config
                String config = "ADBMobileConfig.json";

                //for tv config
                if( model_type.equalsIgnoreCase("tv") ){
                    config = "ADBMobileConfigTV.json";
                }
                //for tablet config
                else if(  model_type.equalsIgnoreCase("tablet") ){
                    config = "ADBMobileConfigTablet.json";
                }
                try {
                    // If the asset is missing or unreadable, only an error is logged and the task
                    // ends without overriding the config.
                    InputStream inputConfigStream = context.getAssets().open(config);
                    Config.overrideConfigStream(inputConfigStream);
                } catch (IOException e) {
                    Loggers.logger.error(TAG, "Error reading ADBMobileConfig.json");
                }

            }
        };
        mWorkerThreadHandler.post(task);
    }

    /**
     * Metering the content but use this call only once at the very beginning because this call will
     * reset the starting position.
     * @param playback_metadata metadata of the content being played
     */
    @Override
    public void trackVideoLoad( final ContentReportingPlaybackMetadata playback_metadata){
        // Every call builds a new set of plugins and a new heartbeat and replaces vpPlugin. Later
        // track calls reach only the newest plugin.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Loggers.logger.debug(TAG, "adobe - trackVideoLoad()");
                try {
                    // The plugins are added in this order: video player, analytics, heartbeat. The
                    // heartbeat receives them in that order.
                    List plugins = new ArrayList<>();

                    //1. Instantiate and configure the Video Player Plugin to track the required playback events
                    vpPlugin = new VideoPlayerPlugin(playback_metadata);
                    VideoPlayerPluginConfig vpPluginConfig = new VideoPlayerPluginConfig();
                    vpPluginConfig.debugLogging = false;
                    vpPlugin.configure(vpPluginConfig);
                    plugins.add(vpPlugin);

                    //2. Instantiate and configure the Analytics Plugin to send analytics to adobe
                    AdobeAnalyticsPlugin adobeAnalyticsPlugin = new AdobeAnalyticsPlugin(new AdobeAnalyticsPluginDelegate());
                    AdobeAnalyticsPluginConfig adobeAnalyticsPluginConfig = new AdobeAnalyticsPluginConfig();
                    adobeAnalyticsPluginConfig.channel = HEARTBEAT_CHANNEL;
                    adobeAnalyticsPluginConfig.debugLogging = false;
                    adobeAnalyticsPlugin.configure(adobeAnalyticsPluginConfig);
                    plugins.add(adobeAnalyticsPlugin);

                    //3. Instantiate and configure the Heartbeat Plugin to communicate with adobe HeartBeat
                    AdobeHeartbeatPlugin adobeHeartbeatPlugin = new AdobeHeartbeatPlugin(new AdobeHeartbeatPluginDelegate());
                    // Server and publisher come from the class constants. Player name and version
                    // are read from the playback metadata below.
                    AdobeHeartbeatPluginConfig adobeHeartbeatPluginConfig = new AdobeHeartbeatPluginConfig(HEARTBEAT_TRACKING_SERVER, HEARTBEAT_PUBLISHER);
                    // Provide the player name as the ovp value
                    adobeHeartbeatPluginConfig.ovp = playback_metadata.getMediaPlayerName();
                    // Provide the player version as the sdk value
                    adobeHeartbeatPluginConfig.sdk = playback_metadata.getMediaPlayerVersion();
                    adobeHeartbeatPluginConfig.debugLogging = false;

                    adobeHeartbeatPlugin.configure(adobeHeartbeatPluginConfig);
                    plugins.add(adobeHeartbeatPlugin);

                    //4. Create the Adobe Heartbeat Delegate
                    AdobeHeartbeatDelegate adobeHeartbeatDelegate = new AdobeHeartbeatDelegate();


                    //5. Pass the delegate and the plugins to the Heartbeat and configure it
                    if (mHeartbeat != null) {
                        mHeartbeat.destroy();
                        mHeartbeat = null;
                    }
                    Heartbeat heartbeat = new Heartbeat(adobeHeartbeatDelegate, plugins);
                    mHeartbeat = heartbeat;
                    HeartbeatConfig config = new HeartbeatConfig();
                    config.debugLogging = false;
                    heartbeat.configure(config);

                    //6. Populating the video metadata
                    HashMap<String, String> mediaMetadatas = new HashMap<>();
                    mediaMetadatas.put("programmer_id", playback_metadata.getContentProviderName());
                    // Read from the provider's model, not from the model_type given to init(). A
                    // model of "tv" in any case gives "TV"; anything else gives "Mobile".
                    mediaMetadatas.put("access_type", CommonDependenciesProviderSupplier.PROVIDER.getMetaDataAppProvider().getModel().equalsIgnoreCase("tv")?"TV":"Mobile");
                    mediaMetadatas.put("video_network", playback_metadata.getContentProviderName());
                    mediaMetadatas.put("video_episode_name", playback_metadata.getAssetTitle());
                    // The season number is sent as text, for example season 2 becomes "2".
                    mediaMetadatas.put("video_season_number", String.valueOf(playback_metadata.getSeasonNumber()));
                    // Video genre is the first value in the contentGenre list, empty if there is none.
                    mediaMetadatas.put("video_genre", (!playback_metadata.getContentGenre().isEmpty())?playback_metadata.getContentGenre().get(0):"");

                    // The free-trial flag is sent as the text "true" or "false".
                    mediaMetadatas.put("is_video_free", String.valueOf(CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings().isFreeTrial()));

                    // A model of "tv" in any case gives "FireTV"; anything else gives "Android".
                    mediaMetadatas.put("viewing_platform", CommonDependenciesProviderSupplier.PROVIDER.getMetaDataAppProvider().getModel().equalsIgnoreCase("tv")?"FireTV":"Android");

                    mediaMetadatas.put("app_name", "Example App");

                    //clear previous metadata
                    adobeAnalyticsPlugin.setVideoMetadata(null);
                    // The metadata is set before vpPlugin.trackVideoLoad() below, so it is in
                    // place when the load is tracked.
                    adobeAnalyticsPlugin.setVideoMetadata(mediaMetadatas);

                    // Comes after every plugin and the heartbeat have been configured. Call it
                    // once per content, since it resets the starting position.
                    vpPlugin.trackVideoLoad();

                } catch (Exception e) {
                    // Any failure here is only logged; the caller has already returned by the time
                    // this task runs.
                    Loggers.logger.error(TAG, "Error track video loaded for adobe: "+e.getMessage());
                }
            }
        };
        mWorkerThreadHandler.post(task);
    }

    /***
     * Function to track the play event on the 3rd party sdk
     */
    @Override
    public void trackPlay(){
        // If posted after trackVideoLoad(), this runs after it on the same thread, so the null
        // check sees the plugin that call created.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                //safety check: nothing to track before trackVideoLoad() created the plugin
                if(vpPlugin == null){
                    Loggers.logger.error(TAG, "adobe SDK was not initialized. will not call trackPlay()");
                    return;
                }

                Loggers.logger.debug(TAG, "adobe - trackPlay()");

                try {
                    vpPlugin.trackPlay();
                } catch (Exception e) {
                    Loggers.logger.error(TAG, "Error starting metering Content for adobe: "+e.getMessage());
                }
            }
        };
        mWorkerThreadHandler.post(task);
    }

    /***
     * Function to track the pause event on the 3rd party sdk
     */
    @Override
    public void trackPause() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                //safety check: nothing to track before trackVideoLoad() created the plugin
                if(vpPlugin == null){
                    Loggers.logger.error(TAG, "adobe SDK was not initialized. will not call trackPause()");
                    return;
                }

                Loggers.logger.debug(TAG, "adobe - trackPause()");

                try{
                    vpPlugin.trackPause();
                }catch (Exception e){
                    Loggers.logger.error(TAG, e.toString());
                }
            }
        };
        mWorkerThreadHandler.post(task);
    }

    /***
     * Function to track the video unload event on the 3rd party sdk
     */
    @Override
    public void trackVideoUnload() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                //safety check: nothing to track before trackVideoLoad() created the plugin
                if(vpPlugin == null){
                    Loggers.logger.error(TAG, "adobe SDK was not initialized. will not call trackVideoUnload()");
                    return;
                }

                Loggers.logger.debug(TAG, "adobe - trackVideoUnload()");

                try{
                    vpPlugin.trackVideoUnload();
                }catch (Exception e){
                    Loggers.logger.error(TAG, e.toString());
                }
            }
        };
        mWorkerThreadHandler.post(task);
    }

    /**
     * Tracks that the content has played to the end; does nothing if no video has been loaded yet.
     */
    @Override
    public void trackComplete() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                //safety check: nothing to track before trackVideoLoad() created the plugin
                if(vpPlugin == null){
                    Loggers.logger.error(TAG, "adobe SDK was not initialized. will not call trackComplete()");
                    return;
                }

                Loggers.logger.debug(TAG, "adobe - trackComplete()");

                try{
                    // Callback invoked once the completion has been tracked
                    ICallback completeCallback = new ICallback() {
                        @Override
                        public Object call(Object data) {
                            Loggers.logger.debug(TAG, "adobe - The completion of the content has been tracked.");
                            return null;
                        }
                    };

                    vpPlugin.trackComplete(completeCallback);
                }catch (Exception e){
                    Loggers.logger.error(TAG, e.toString());
                }
            }
        };
        mWorkerThreadHandler.post(task);
    }

    /***
     * Check if adobe analytics is enabled
     * @return the status if adobe analytics is enabled or not
     */
    @Override
    public boolean isAdobeEnabled(){
        return true;
    }
}
