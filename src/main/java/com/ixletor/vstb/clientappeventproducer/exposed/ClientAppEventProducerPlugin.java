package com.ixletor.vstb.clientappeventproducer.exposed;

import android.content.Context;

import com.ixletor.ael.exposed.AelAbstractPlugin;
import com.ixletor.ael.exposed.components.eventlogging.EventReporter;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.clientappeventproducer.exposed.interfaces.EventProducerPluginInterface;
import com.ixletor.vstb.clientappeventproducer.hidden.EventProducerController;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.plugin.VstbAbstractPlugin;
import com.ixletor.vstb.plugin.VstbPlugin;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.Map;

import org.json.JSONObject;

/**
 * Public facade over one EventProducerController. loadPlugin must run before any logging call,
 * because the controller only creates its producer and network sampler in addProducer. Calling a
 * logging method earlier reaches a null producer.
 */
public class ClientAppEventProducerPlugin extends VstbAbstractPlugin implements EventProducerPluginInterface {

    public static final String PLUGIN_ID = "CLIENT_APP_EVENT_PRODUCER";
    public static final String PLUGIN_VERSION = "620.105.0.0";

    private EventProducerConfiguration mConfig;
    private EventProducerController mController;

    public ClientAppEventProducerPlugin() {
        mController = new EventProducerController();
    }

    /**
     * A configuration passed here wins, because onPluginConfigurationAvailable only fills mConfig
     * while it is still null.
     */
    public ClientAppEventProducerPlugin(EventProducerConfiguration config) {
        mConfig = config;
        mController = new EventProducerController();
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
    public AbstractConfiguration<?, ?> getConfiguration() {
        return mConfig;
    }

    @Override
    public void onPluginConfigurationAvailable(Context context, JSONObject pluginConfiguration) {
        // Builds the configuration from JSON only when none was given to the constructor. Once
        // mConfig is set, later calls leave it unchanged.
        if (mConfig == null) {
            mConfig = new EventProducerConfiguration(context, pluginConfiguration);
        }
    }

    @Override
    public void loadPlugin(Context context, FutureListener<Void> completionListener) {
        // Base loading runs first. If no AEL plugin is registered, getEventReporter then throws
        // ClassCastException after super.loadPlugin has already run.
        super.loadPlugin(context, completionListener);
        mController.addProducer(getEventReporter());
    }

    @Override
    public void unloadPlugin(FutureCallbackListener<Void> completionListener) {
        // The producer is removed before base unloading. The same lookup runs here, so unloading
        // also throws if the AEL plugin is no longer registered.
        mController.removeProducer(getEventReporter());
        super.unloadPlugin(completionListener);
    }

    /**
     * instanceof is false for a null result too, so a missing plugin and a plugin of another type
     * both end in the ClassCastException below.
     */
    private EventReporter getEventReporter() {
        VstbPlugin plugin = LibraryManager.getInstance().getPluginManager()
                .getPlugin("AEL_ABSTRACT_PLUGIN");

        if (plugin instanceof AelAbstractPlugin) {
            return ((AelAbstractPlugin) plugin).getEventReporter();
        }

        throw new ClassCastException("You must have an AEL plugin registered with ID AEL_ABSTRACT_PLUGIN to run reporting!");
    }

    /**
     * Send a custom event to be reported.
     * 
     * @param eventName
     *            The name of the event
     * @param customAttributes
     *            A Map of data to accompany the event.
     */
    public void sendCustomEvent(String eventName, Map<String, Object> customAttributes) {
        // The controller writes event_name, defaults and network quality into customAttributes.
        // The caller's map is therefore changed and must be mutable and non-null.
        mController.sendCustomEvent(eventName, customAttributes);
    }

    /**
     * Set/override a global value to be sent with reported events.
     * 
     * @param key
     *            The key that will be used to associate this data with.
     * @param value
     *            Will be associated with the key parameter
     */
    public void setGlobalValue(String key, String value) {
        mController.setGlobalValue(key, value);
    }

    /**
     * Remove the value associated with the key. The <key,value> pair will no longer be reported.
     * 
     * @param key
     *            The key that will be removed.
     */
    public void removeGlobalValueForKey(String key) {
        mController.removeGlobalValueForKey(key);
    }

    /**
     * Remove all key value pairs set by calling {@link ClientAppEventProducerPlugin#setGlobalValue(String, String)}
     * @deprecated Prefer to use {@link ClientAppEventProducerPlugin#clearGlobalValues()}
     */
    @Deprecated
    public void clearGlobalUserInfo() {
        // Kept only as an alias; it behaves exactly like clearGlobalValues.
        clearGlobalValues();
    }

    /**
     * Remove all key value pairs set by calling {@link ClientAppEventProducerPlugin#setGlobalValue(String, String)}
     */
    public void clearGlobalValues() {
        mController.clearGlobalValues();
    }

    /**
     * Log playback error to reports.
     * 
     * @param errorInfo
     *            An ErrorInfo to provide details about the error that occurred
     * @param contentID
     *            The asset ID that will be associated with the error
     */
    public void logPlaybackError(ErrorInfo errorInfo, String contentID) {
        mController.logPlaybackError(errorInfo, contentID);
    }

    /**
     * Log download error to reports.
     * 
     * @param errorInfo
     *            An ErrorInfo to provide details about the error that occurred
     * @param contentID
     *            The asset ID that will be associated with the error
     */
    public void logDownloadError(ErrorInfo errorInfo, String contentID) {
        mController.logDownloadError(errorInfo, contentID);
    }

    /**
     * Log app startup error to reports.
     * 
     * @param errorInfo
     *            An ErrorInfo to provide details about the error that occurred
     */
    public void logAppStartupError(ErrorInfo errorInfo) {
        mController.logAppStartupError(errorInfo);
    }

    /**
     * Log download success to reports.
     * 
     * @param contentID
     *            The content ID that will be associated with the download attempt
     */
    public void logDownloadSuccess(String contentID) {
        mController.logDownloadSuccess(contentID);
    }

    /**
     * Log playback success to reports.
     * 
     * @param playbackExperienceType
     *            The playback experience type.
     * @param contentID
     *            The content ID that will be associated with the playback attempt
     * @param playbackStartDelayInMilliseconds
     *            The time it took from tuning to playback to start, in milliseconds.
     */
    public void logPlaybackSuccess(String playbackExperienceType, String contentID, long playbackStartDelayInMilliseconds) {
        mController.logPlaybackSuccess(playbackExperienceType, contentID, playbackStartDelayInMilliseconds);
    }

    /**
     * Log successful app startup to reports.
     * 
     * @param appStartDurationInMilliseconds
     *            The time it took from the app getting started to VSTB discovery, in milliseconds.
     * @param vstbInitDurationInMilliseconds
     *            The time it took from the app getting started to VSTB's initialization state, in
     *            milliseconds.
     */
    public void logAppStartupSuccess(long appStartDurationInMilliseconds, long vstbInitDurationInMilliseconds) {
        mController.logAppStartupSuccess(appStartDurationInMilliseconds, vstbInitDurationInMilliseconds);
    }

    /**
     * Start sampling the network quality, data will be contained within the event report
     */
    public void startSampling() {
        // addProducer already starts sampling during loadPlugin, so this matters only after
        // stopSampling. Before loadPlugin it does nothing.
        mController.startSampling();
    }

    /**
     * Stop sampling for network quality
     */
    public void stopSampling() {
        mController.stopSampling();
    }

    /**
     * Get the state of the sampler; connection quality is only reported while sampling.
     * @return True if download bandwidth is being sampled
     */
    public boolean isSampling() {
        // Returns false before loadPlugin, since no sampler exists yet.
        return mController.isSampling();
    }

}
