package com.ixletor.vstb.exposed;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.core.config.exposed.logging.LogLevel;
import com.ixletor.core.config.exposed.network.NetworkConfiguration;
import com.ixletor.vstb.exposed.download.v3.media.MediaVerificationConfiguration;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.player.v4.PlaybackHistoryManager;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessor;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An object that reflects the global configuration of a LibraryInstance instance to be used to activate a given LibraryInstance instance. This
 * object reflects of the various different factors that can influence the configuration of certain aspects of the
 * library.
 */
public class LibraryConfiguration extends AbstractConfiguration<LibraryConfiguration.StartupKey, LibraryConfiguration.RuntimeKey> {

    /**
     * The key of the plugin configurations within the configuration JSON
     */
    public static final String VSTB_PLUGIN_CONFIGURATIONS = "pluginConfiguration";
    /**
     * the DEFAULT_KEY for LibraryConfiguration object identification purposes
     */
    private static final String DEFAULT_KEY = "default";
    /**
     * The LibraryConfiguration ID
     */
    private static final String VSTB_ID = "vstb";

    /**
     * An enumeration specifying all of the available startup parameters that can be used to configure the library during
     * startup. These values must be provided to an Integer instance when indexing into the startup configuration paramater
     * settings map.
     */
    public enum StartupKey {
        /**
         * Configures whether or not the library should use HTTP POST when sending requests to the Server. When this value is
         * set to FALSE, the library uses HTTP GET instead. This value is set to TRUE by default for release builds.
         */
        USE_HTTP_POST,
        /**
         * Configures whether or not the library should use HTTPS or HTTP when communicating with the Server. When set to
         * TRUE, the library will use HTTPS communication. When set to FALSE, HTTP communication will occur. This value is
         * set to TRUE by default for release builds.
         */
        USE_HTTPS,

        /**
         * Configures the Android OkHttpClient library will be used.
         *
         * This value is by default FALSE.
         */
        USE_OKHTTP,

        /**
         * Enables migration to the new Android data source additions.
         *
         * This value is by default "false".
         */
        NATIVE_DATA_SOURCE_MIGRATION_ENABLED,
        /**
         * Configures the
         * {@link com.ixletor.core.config.exposed.logging.LogLevel} to be used during runtime execution.
         */
        LOGGER_LEVEL,
        /**
         * Configures the
         * {@link com.ixletor.core.config.exposed.logging.LogLevel} to be used during runtime execution by the plugins.
         * This value can be specified as a String or a JSONObject, if specified as a JSONObject use the format
         * {"plugin_name":"loglevel"} as an example:
         *
         * <pre>
         *     {"conviva", "error", "scte", "info"}
         * </pre>
         *
         * The special "default" key can be used for any plugins which do not have a set parameter, as an example:
         *
         * <pre>
         *     {"default", "error"}
         * </pre>
         *
         * If specified then any Plugins which are not included in the logger level will not have logging enabled. If logging
         * for any particular plugin is not required use "off" as the value, e.g. "default":"off"
         */
        PLUGIN_LOGGER_LEVEL,
        /**
         * Configures whether or not the LibraryInstance should limit activation request processing to a device that can prove
         * itself as running a build that is certified by the operating system. By default, this value is set to true (except
         * for debug builds running on an emulator) so that requests are made to proven secure devices only. When this value is
         * true, each Activation Adapter must supply a valid nonce value that will uniquely prove that the request is being made
         * by certified hardware. When the value is false, the Activation Adapter is still granted the nonce value from the
         * LibraryInstance but it may ignore it entirely during activation. Setting this parameter to false will make it
         * possible for the SPS to associate security tokens between the web client and mobile clients and therefore should not
         * be used for commercial releases of the LibraryInstance.
         */
        REQUIRE_SECURE_DEVICE,

        /**
         * Configures the Android device security checks that will be ignored.
         *
         * Expressed as a comma delimted list of security checks to ignore from the following:
         *
         * <ul>
         *     <li>ROOT - Checks if the system root can be accessed</li>
         *     <li>EMULATOR - Checks if the system is running on an emulator</li>
         *     <li>DEBUGGER - Checks if the system is executed under a debugger</li>
         * </ul>
         *
         * If this startup parameter is not specified in the configuration that the Library will be activated with, it
         * defaults to an empty value.
         *
         * The parameter accepts a JSONObject or a String.
         *
         * If Emulator is being ignored then this value can be set to "" as an example, which will apply "true" for all values
         * within the JSONObject.
         * The default value may be overridden by specifying the value to ignore.
         * To disable security checks use the value "emulator" or add any other value or example : "emulator" : "example"
         *
         * Example:
         *
         * <pre>
         *     "emulator": ""
         * </pre>
         *
         * <pre>
         * will be configured to
         *      {"emulator":"true"}
         * </pre>
         *
         * <pre>
         *     "emulator": "example"
         * </pre>
         *
         * <pre>
         * will be configured to
         *      {"emulator":example}
         * </pre>
         *
         */
        ANDROID_DEVICE_SECURITY_CHECKS_IGNORE_LIST,

        /**
         * Configures the app package names that are on the whitelist (i.e. not considered for libary security).
         *
         * Expressed as a comma delimted list of package names.
         */
        ANDROID_DEVICE_SECURITY_WHITELIST_PACKAGE_NAMES,

        /**
         * Controls the library use of the FLAG_SECURE option when rendering video.
         * Set to true by default.
         */
        ANDROID_REQUIRE_SECURE_SURFACE,

        /**
         * Controls whether or not the library will automatically enter a "online from offline" mode
         * when it "cheaply" determines that the device has an Internet connection. This parameter
         * is set to true by default
         */
        AUTO_ONLINE_TRANSITION,
        /**
         * The value in milliseconds that is used as the network connection timeout for VSTB
         *
         * If not specified, defaults to {@link NetworkConfiguration#DEFAULT_NETWORK_CONNECTION_TIMEOUT_MS}.
         */
        VSTB_NETWORK_CONNECTION_TIMEOUT_MS,
        /**
         * The value in milliseconds that will be used for the network request timeout for VSTB
         *
         * If not specified, defaults to {@link NetworkConfiguration#DEFAULT_NETWORK_REQUEST_TIMEOUT_MS}.
         */
        VSTB_NETWORK_REQUEST_TIMEOUT_MS,
        /**
         * The value in milliseconds that will be used for the network request timeout for VSTB's PlayerService to create a connection
         * to URI for files (e.g. SMIL, ThumbnailManifest, etc.).
         * This timeout is use to measure the duration between the time that Exoplayer sends a connection request and the time that connection is established.
         */
        VSTB_PLAYER_NETWORK_CONNECTION_TIMEOUT_MS,
        /**
         * The value in milliseconds that will be used for the network request timeout for VSTB's PlayerService to download files
         * (e.g. SMIL, ThumbnailManifest, etc.).
         * This timeout is use to measure the duration between the time that Exoplayer starts to receive and download data.
         */
        VSTB_PLAYER_NETWORK_REQUEST_TIMEOUT_MS,
        /**
         * The value in milliseconds that will be used for the overall network request timeout for VSTB's PlayerService to request
         * files (e.g. SMIL, ThumbnailManifest, etc.).
         * This timeout is use to measure the overall duration for VSTB's PlayerService to request files if retry mechanism is applied.
         */
        VSTB_PLAYER_NETWORK_OVERALL_TIMEOUT_MS,
        /**
         * The value that will be uses as VSTB's PlayerService retry policy for failed requests.
         */
        VSTB_NETWORK_RETRIES,
        /**
         * Configures the Library Factory class name that is used to construct the Library instance and inject
         * Android Services.
         */
        ANDROID_LIBRARY_FACTORY_CLASS_NAME;
    }

    /**
     * A enumeration defining all of the available runtime parameters that can be used to configure the Library. These
     * values can be provided to a String instance when indexing into the configuration parameter settings map. Unlike the
     * startup configuration values, some of these runtime values can be modified after the library has been activated and
     * started to dynamically alter the Library's behavior during runtime execution.
     */

    public enum RuntimeKey {
        /**
         * A value that determines whether or not downloading is permitted on 3G networks. When set to false, download
         * activity is blocked during initial downloads, download updates, and download retries until the device is on a
         * WiFi network. Defaults to false.
         */
        ALLOW_3G_DOWNLOAD,
        /**
         * A value that determines whether or not downloading is permitted via WiFi networks. When set to false, download
         * activity is blocked during initial downloads, download updates, and download retries until the device is no longer
         * on a WiFi network. Defaults to true.
         */
        ALLOW_WIFI_DOWNLOAD,
        /**
         * A value that determines whether or not certificate renewal is permitted on 3G networks. When set to false, any
         * attempt to renew a certificate while on a 3G network is blocked until the next time the device is on a WiFi
         * network. Defaults to true.
         */
        ALLOW_3G_STREAMING,
        /**
         * A value that determines whether or not certificate renewal is permitted via WiFi networks. When set to false, any
         * attempt to renew a certificate while on a WiFi network is blocked until the next time the device is on a 3G
         * network. Defaults to true.
         */
        ALLOW_WIFI_STREAMING,
        /**
         * A value that determines whether or not mock locations are allowed on Android. Defaults to false.
         */
        ANDROID_ALLOW_MOCK_LOCATION,
        /**
         * Will configure the state of the player service to run in the background allowing playback to continue even if backgrounded.
         *
         * By default this value is set to true.
         */
        PLAYBACK_BLOCK_EXTERNAL,
        /**
         * Will configure the state of the player service to prefetch a subset of the license for offline use.
         *
         * By default this value is set to FALSE.
         */
        PLAYBACK_PREFETCH_LICENSE,
        /**
         * Will configure a subset of the license prefetched for offline use to require current location services to be
         * active before starting playback, by setting it to TRUE.
         */
        PLAYBACK_REQUIRE_LOCATION_SERVICES,
        /**
         * Will configure the Player Service to verify the authenticity of downloaded content for secure devices.
         */
        PLAYBACK_VERIFY_DOWNLOADED_CONTENT_AUTHENTICATION,

        /**
         * Determines the playback position percentage difference that determines if playback will be resumed or watched
         * after playback has been stopped.
         * <p>
         * By default this value is set to 95.
         */
        PLAYBACK_HISTORY_PERCENTAGE_AS_WATCHED,

        /**
         * Determines the playback position seconds difference that determines if playback will be resumed or watched after
         * playback has been stopped.
         * <p>
         * By default this value is set to {@link PlaybackHistoryManager#DEFAULT_PLAYBACK_HISTORY_SECONDS_AS_WATCHED}.
         */
        PLAYBACK_HISTORY_SECONDS_AS_WATCHED,

        /**
         * Determines if a playback event will be sent to the service provider during media player callback events.
         * <p>
         * By default this value is false.
         */
        PLAYBACK_HANDLE_MEDIA_CALLBACK_EVENTS,

        /**
         * String formatted list that configures bitrate caps.
         *
         * The following parameters can be used for bitrate caps:
         *
         * Example:
         *
         * <pre>
         *     2G=400k;3G=1700k;4G=3500k;LAN/WAN=20000k;WLAN=20000k
         * </pre>
         *
         */
        PLAYBACK_BITRATE_CAPS,


        /**
         * The max number of download that can be downloading concurrently. This restriction only applies to downloads that
         * are in the state where it is currently downloading data. Other states, such as downloads that are waiting for work
         * to be scheduled are not affected by this setting. Defaults to 5.
         */
        DOWNLOAD_DEFAULT_MAX_CONCURRENT_DOWNLOADS,
        /**
         * Sets the interval (in milliseconds) at which a periodic media verification job will query a Service Provider for
         * Media Verification information.
         * <p>
         * By default this value is set to {@link MediaVerificationConfiguration#DEFAULT_PERIODIC_SYNC_INTERVAL_MS}.
         */
        DOWNLOAD_MEDIA_VERIFICATION_INTERVAL_MS,

        /**
         * Sets the default auto-remove behaviour while removing expired media
         *
         * Defaults to "true"
         */
        DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_EXPIRED_CONTENT_MODE,

        /**
         * Enables auto pause downloads when user start streaming.
         *
         * Defaults to "true"
         */
        DOWNLOAD_AUTO_PAUSE_ON_STREAMING,

        /**
         * Sets the default auto-remove behaviour while removing missing media
         *
         * Defaults to "true"
         */
        DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_MISSING_CONTENT_MODE,
        /**
         * Sets the default expiry source while performing media verification.
         *
         * Defaults to {@link MediaVerificationConfiguration#DEFAULT_EXPIRY_MODE}
         */
        DOWNLOAD_MEDIA_VERIFICATION_EXPIRY_MODE,

        /**
         * Sets the user access token
         */
        USER_ACCESS_TOKEN,

        /**
         * Enables the encode of access token as Base64 before being passed into the underlying DRM plugin.
         * It defaults to "false".
         */
        USER_ACCESS_TOKEN_ENCODE_BASE64,
        /**
         * The value of the latitude and longitude coordinates that will be used when filtering content catalogs based on
         * location. These values take precedence over any platform specific values
         */
        USER_LOCATION,

        /**
         * A string representing where cached content will be stored.
         */
        ANDROID_CACHED_CONTENT_STORAGE_LOCATION,
        /**
         * Enables reverse proxy caching.
         *
         * A device cache is setup using the hosted mode requirements which are then used to configure a LocalWebServer proxy
         * using the hosted IP address and port, e.g. 127.0.0.1:8080. All playback URLs are then rewritten and sent
         * through the reverse proxy.
         *
         */
        REVERSE_PROXY_PLAYBACK_HOST;
    }

    /**
     * The processor set through setMediaAuthorizationProcessor is kept here and also in
     * mediaAuthorizationProcessors. Removing it from the list directly leaves this field still
     * pointing at it.
     */
    private MediaAuthorizationProcessor mediaAuthorizationProcessor;
    /**
     * A synchronized list, so adds and removes from different threads are serialised on the list
     * itself.
     */
    private final List<MediaAuthorizationProcessor> mediaAuthorizationProcessors = Collections.synchronizedList(new ArrayList<MediaAuthorizationProcessor>());

    /**
     * Constructs a Library source with a given configuration source file. A valid name of the JSON configuration file must
     * be provided
     *
     * @param context the context
     * @param configFileName the configFileName
     */
    public LibraryConfiguration(final Context context, final String configFileName) {
        // The JSON file is read before the superclass sees it. The file name is recorded
        // afterwards, in the form getConfigFileName derives from configFileName.
        this(context, LibraryConfigurationFileReader.readJsonFile(context, configFileName));
        setFileName(LibraryConfigurationFileReader.getConfigFileName(configFileName));
    }

    /**
     * Constructs a LibraryConfiguration from a JSON configuration object.
     * @param context the context
     * @param config the config
     */
    public LibraryConfiguration(final Context context, final JSONObject config) {
        super(context, config);
    }

    /**
     * Constructs a LibraryConfiguration with an empty JSON configuration.
     *
     * @param context the context
     */
    public LibraryConfiguration(Context context) {
        // Starts from an empty JSON object, so no value comes from a file.
        this(context, new JSONObject());
    }

    /**
     * An accessor to the VSTB_ID for LibraryConfiguration persistence purposes
     * @return the VSTB_ID
     */
    @Override
    public String getId(){
        // Every instance reports the same id, "vstb", whatever its content.
        return VSTB_ID;
    }

    /**
     * Should return the default Startup parameterized configuration
     *
     * @return a Map of this type
     */
    @Override
    protected Map<StartupKey, String> getDefaultStartupConfig() {
        Map<StartupKey, String> defaultConfig = new HashMap<StartupKey, String>();

        // CoreManager may have no instance yet when defaults are built. In that case HardwareInfo
        // is created from mContext, so emulator detection still runs.
        boolean isEmulator;
        if (CoreManager.getInstance() != null) {
            isEmulator = CoreManager.aCore().getDeviceInfo().getHardwareInfo().isEmulator();
        } else {
            isEmulator = new HardwareInfo(mContext).isEmulator();
        }
        // Only a debug build on an emulator relaxes REQUIRE_SECURE_DEVICE. A debug build on
        // hardware, and every release build, require a secure device.
        if (BuildDefinitions.isDebugBuild() && isEmulator) {
            // On emulators in debug builds, default to not require secure devices
            defaultConfig.put(StartupKey.REQUIRE_SECURE_DEVICE, Boolean.FALSE.toString());
        } else {
            defaultConfig.put(StartupKey.REQUIRE_SECURE_DEVICE, Boolean.TRUE.toString());
        }

        defaultConfig.put(StartupKey.ANDROID_REQUIRE_SECURE_SURFACE, Boolean.TRUE.toString());
        defaultConfig.put(StartupKey.ANDROID_DEVICE_SECURITY_CHECKS_IGNORE_LIST, "");

        // OkHttp is off by default in every build type.
        defaultConfig.put(StartupKey.USE_OKHTTP, Boolean.FALSE.toString());

        // Any build type other than DEBUG takes the default branch, so a new enum constant gets
        // HTTPS, POST and logging off.
        switch (BuildDefinitions.BUILD_TYPE) {

            case DEBUG:
                defaultConfig.put(StartupKey.USE_HTTPS, Boolean.FALSE.toString());
                defaultConfig.put(StartupKey.USE_HTTP_POST, Boolean.FALSE.toString());
                // Debug builds log everything from the library but only errors from plugins. Both
                // values are stored as plain level names.
                defaultConfig.put(StartupKey.LOGGER_LEVEL, LogLevel.ALL.name());
                // A plain name is not JSON, so getPluginLoggerLevel reads it as a single level for
                // every plugin.
                defaultConfig.put(StartupKey.PLUGIN_LOGGER_LEVEL, LogLevel.ERROR.name());
                break;

            default:
                defaultConfig.put(StartupKey.USE_HTTPS, Boolean.TRUE.toString());
                defaultConfig.put(StartupKey.USE_HTTP_POST, Boolean.TRUE.toString());
                defaultConfig.put(StartupKey.LOGGER_LEVEL, LogLevel.OFF.name());
                defaultConfig.put(StartupKey.PLUGIN_LOGGER_LEVEL, LogLevel.OFF.name());
                break;
        }
        defaultConfig.put(StartupKey.NATIVE_DATA_SOURCE_MIGRATION_ENABLED, Boolean.FALSE.toString());

        defaultConfig.put(StartupKey.AUTO_ONLINE_TRANSITION, Boolean.TRUE.toString());
        // Timeouts are stored as decimal strings of the millisecond constants. The player
        // timeouts, VSTB_NETWORK_RETRIES and ANDROID_LIBRARY_FACTORY_CLASS_NAME get no default
        // here.
        defaultConfig.put(StartupKey.VSTB_NETWORK_REQUEST_TIMEOUT_MS, String.valueOf(NetworkConfiguration.DEFAULT_NETWORK_REQUEST_TIMEOUT_MS));
        defaultConfig.put(StartupKey.VSTB_NETWORK_CONNECTION_TIMEOUT_MS, String.valueOf(NetworkConfiguration.DEFAULT_NETWORK_CONNECTION_TIMEOUT_MS));
        return defaultConfig;
    }

    @Override
    protected Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
        // Values are Objects. Nearly all are strings, but PLAYBACK_HISTORY_SECONDS_AS_WATCHED
        // holds the constant as it is. USER_ACCESS_TOKEN, USER_LOCATION, PLAYBACK_BITRATE_CAPS,
        // PLAYBACK_REQUIRE_LOCATION_SERVICES, PLAYBACK_VERIFY_DOWNLOADED_CONTENT_AUTHENTICATION
        // and REVERSE_PROXY_PLAYBACK_HOST get no default.
        final Map<RuntimeKey, Object> config = new HashMap< >();
        // Data Transfer defaults
        config.put(RuntimeKey.ALLOW_3G_DOWNLOAD, Boolean.FALSE.toString());
        config.put(RuntimeKey.ALLOW_WIFI_DOWNLOAD, Boolean.TRUE.toString());
        config.put(RuntimeKey.ALLOW_3G_STREAMING, Boolean.TRUE.toString());
        config.put(RuntimeKey.ALLOW_WIFI_STREAMING, Boolean.TRUE.toString());



        config.put(RuntimeKey.ANDROID_ALLOW_MOCK_LOCATION, Boolean.FALSE.toString());

        config.put(RuntimeKey.PLAYBACK_BLOCK_EXTERNAL, Boolean.TRUE.toString());
        config.put(RuntimeKey.PLAYBACK_PREFETCH_LICENSE, Boolean.FALSE.toString());
        config.put(RuntimeKey.PLAYBACK_HANDLE_MEDIA_CALLBACK_EVENTS, Boolean.FALSE.toString());
        // The percentage is kept as the string "95", like the other numeric defaults here.
        config.put(RuntimeKey.PLAYBACK_HISTORY_PERCENTAGE_AS_WATCHED, "95");
        config.put(RuntimeKey.PLAYBACK_HISTORY_SECONDS_AS_WATCHED, PlaybackHistoryManager.DEFAULT_PLAYBACK_HISTORY_SECONDS_AS_WATCHED);

        config.put(RuntimeKey.DOWNLOAD_DEFAULT_MAX_CONCURRENT_DOWNLOADS, "5");
        config.put(RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_EXPIRED_CONTENT_MODE, "true");
        config.put(RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_MISSING_CONTENT_MODE, "true");
        config.put(RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_EXPIRY_MODE, MediaVerificationConfiguration.DEFAULT_EXPIRY_MODE.name());
        config.put(RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_INTERVAL_MS, String.valueOf(MediaVerificationConfiguration.DEFAULT_PERIODIC_SYNC_INTERVAL_MS));
        config.put(RuntimeKey.DOWNLOAD_AUTO_PAUSE_ON_STREAMING, Boolean.TRUE.toString());
        // Stores the enum constant's name, INTERNAL, not the enum itself.
        config.put(RuntimeKey.ANDROID_CACHED_CONTENT_STORAGE_LOCATION, FileStorageManager.StorageType.INTERNAL.name());
        config.put(RuntimeKey.USER_ACCESS_TOKEN_ENCODE_BASE64, Boolean.FALSE.toString());
        return config;
    }

    @Override
    protected StartupKey startupValueOf(String key) {
        // Enum valueOf is case-sensitive. A name outside StartupKey throws
        // IllegalArgumentException, and a null key throws NullPointerException.
        return StartupKey.valueOf(key);
    }

    @Override
    protected RuntimeKey runtimeValueOf(String key) {
        // The same rules as startupValueOf apply, against RuntimeKey.
        return RuntimeKey.valueOf(key);
    }

    @Override
    protected Map<String, String> getDefaultUrlParams(Context context) {
        // Returns a new empty map on each call; this configuration adds no default URL parameters.
        return new HashMap< >();
    }

    @Override
    protected Map<String, String> getMandatoryUrlParams(Context context) {
        // Likewise, there are no mandatory URL parameters.
        return new HashMap< >();
    }

    @Override
    protected boolean isActivelyBound() {
        // True only while the manager is ASSOCIATING or RUNNING and holds this very instance. The
        // comparison is by reference, so an identical copy does not count.
        return (LibraryManager.getInstance().getState() == State.ASSOCIATING || LibraryManager.getInstance().getState() == State.RUNNING) && LibraryManager.getInstance().getConfiguration() == this;
    }

    /**
     * This parameter is used to set the latest active {@link MediaAuthorizationProcessor} for processing media Authorization
     * results. Note that this will remove the processor previously set by this method.
     *
     * @param mediaAuthorizationProcessor the processor to set, or null to only remove the previous one
     */
    public void setMediaAuthorizationProcessor(MediaAuthorizationProcessor mediaAuthorizationProcessor) {
        // The previous processor leaves the list before the new one joins, so a processor set
        // twice ends up listed once, at the end. List.remove drops only the first match, so a copy
        // also added through addMediaAuthorizationProcessor stays.
        if (this.mediaAuthorizationProcessor != null) {
            removeMediaAuthorizationProcessor(this.mediaAuthorizationProcessor);
        }

        // Passing null clears the field and adds nothing.
        this.mediaAuthorizationProcessor = mediaAuthorizationProcessor;
        if (this.mediaAuthorizationProcessor != null) {
            addMediaAuthorizationProcessor(this.mediaAuthorizationProcessor);
        }
    }

    /**
     * Returns only the processor set through setMediaAuthorizationProcessor, not any added
     * separately.
     */
    public MediaAuthorizationProcessor getMediaAuthorizationProcessor() {
        return mediaAuthorizationProcessor;
    }

    public void addMediaAuthorizationProcessor(final MediaAuthorizationProcessor mediaAuthorizationProcessor) {
        // Duplicates and null are both accepted, and each add makes a separate entry.
        mediaAuthorizationProcessors.add(mediaAuthorizationProcessor);
    }

    public void removeMediaAuthorizationProcessor(final MediaAuthorizationProcessor mediaAuthorizationProcessor) {
        // Removes one occurrence only; a processor added twice needs two calls.
        mediaAuthorizationProcessors.remove(mediaAuthorizationProcessor);
    }


    public List<MediaAuthorizationProcessor> getMediaAuthorizationProcessors() {
        // A read-only view over the live list. Later adds and removes show through, and mutating
        // calls on the view throw UnsupportedOperationException.
        return Collections.unmodifiableList(mediaAuthorizationProcessors);
    }


    /**
     * Returns with the configuration's plugin configuration.
     * @param pluginName the plugin name to get the configuration
     * @return the configuration
     */
    public JSONObject getPluginConfiguration(String pluginName){
        JSONObject pluginConfiguration;
        // optJSONObject yields null when the key is missing or its value is not an object, so both
        // cases fall to a new empty object.
        JSONObject configuration = getCoreJsonConfigurationObject().optJSONObject(VSTB_PLUGIN_CONFIGURATIONS);
        if(configuration  == null ){
            pluginConfiguration = new JSONObject();
        }else{
            // If pluginName is present but its value is not a JSON object, optJSONObject returns
            // null and this method returns null.
            if (configuration.has(pluginName)) {
                pluginConfiguration = configuration.optJSONObject(pluginName);
            } else {
                pluginConfiguration = new JSONObject();
            }
        }

        // An existing entry is the live object inside the configuration, so changing it changes
        // the configuration. The empty fallbacks are not stored.
        return pluginConfiguration;
    }

    /**
     * Sets a plugin runtime parameter
     *
     * @param pluginName     the plugin name to set the parameter
     * @param parameter      the parameter to set
     * @param parameterValue the parameter value to set/update
     */
    public void setPluginConfigurationRuntimeParameter(String pluginName, String parameter, Object parameterValue) {
        // Builds the path pluginConfiguration, then pluginName, then runtimeConfig, creating any
        // level that is missing. A non-object value at one of those keys is replaced.
        JSONObject pluginConfigurationJson = getCoreJsonConfigurationObject().optJSONObject(VSTB_PLUGIN_CONFIGURATIONS);
        if(pluginConfigurationJson  == null ){
            pluginConfigurationJson = new JSONObject();
        }

        JSONObject pluginJson = pluginConfigurationJson.optJSONObject(pluginName);
        if(pluginJson == null){
            pluginJson = new JSONObject();
        }
        JSONObject runtimeConfigurationJson =  pluginJson.optJSONObject("runtimeConfig");
        if(runtimeConfigurationJson == null){
            runtimeConfigurationJson = new JSONObject();
        }
        try {
            // A null parameterValue removes the key, as org.json put does with null. A null
            // parameter name or a non-finite double makes put throw JSONException before anything
            // is written back.
            runtimeConfigurationJson.put(parameter, parameterValue);
            // All three levels are written back so newly created objects become part of the
            // configuration. For levels that already existed, these puts rebind the same object.
            pluginJson.put("runtimeConfig", runtimeConfigurationJson);
            pluginConfigurationJson.put(pluginName, pluginJson);
            getCoreJsonConfigurationObject().put(VSTB_PLUGIN_CONFIGURATIONS, pluginConfigurationJson);
        } catch (Exception e) {
            CoreManager.aLog();
            new StringBuilder("Exception setting plugin runtime parameter:  ").append(e);
        }
    }

    /**
     * An accessor to the logger level.
     *
     * @return level of logging.
     */
    public LogLevel getLoggerLevel(){
        // WARN is both the fallback handed to getLogLevel and the result when it throws
        // IllegalArgumentException.
        LogLevel level = LogLevel.WARN;
        try{
            level = LogLevel.getLogLevel(getStartupParameter(LibraryConfiguration.StartupKey.LOGGER_LEVEL),level);
        }catch (java.lang.IllegalArgumentException e){
            CoreManager.aLog();
            new StringBuilder("Cannot get logging level - illegal value used - assuming logging is off due to ").append(e);
        }
        return level;
    }

    /**
     * Get the logging level set from within the configuration file.
     *
     * Looks for the key found within PLUGIN_LOGGER_LEVEL
     * e.g.
     *
     * <pre>
     *     {"conviva", "error" , "scte", "info"}
     *     or
     *     {"default", "error"}
     * </pre>
     *
     * By specifying a plugin name followed by a LogLevel a specific log level value for that plugin can be configured.
     *
     * By specifying "default" as the name as a default log level can be configured for all other plugins.
     *
     * If no logging level appears or is found during parsing the default is off.
     *
     * @return the logging level as a LogLevel
     */
    public LogLevel getPluginLoggerLevel(){
        // Passes null, which resolves to the "default" entry, or to a null level when there is
        // none.
        return getPluginLoggerLevel(null);
    }

    /**
     * Get the logging level set from within the configuration file for a specific plugin.
     *
     * Looks for the key found within PLUGIN_LOGGER_LEVEL and a specified name
     * e.g.
     *
     * <pre>
     *     {"conviva", "error" , "scte", "info"}
     *     or
     *     {"default", "error"}
     * </pre>
     *
     * By specifying a plugin name followed by a LogLevel a specific log level value for that plugin can be configured.
     *
     * By specifying "default" as the name as a default log level can be configured for all other plugins.
     * In this case any plugin not specifically specified by the name parameter will use the "default" log level if set
     * otherwise the logging level will be off.
     *
     * @param pluginName the name of the plugin
     * @return the logging level as a LogLevel
     */
    public LogLevel getPluginLoggerLevel(String pluginName){
        LogLevel level = LogLevel.OFF;
        // With no PLUGIN_LOGGER_LEVEL set, OFF is returned without any parsing.
        String levelValue = getStartupParameter(LibraryConfiguration.StartupKey.PLUGIN_LOGGER_LEVEL);

        if (levelValue != null) {

            JSONObject levelJson;
            // A null name becomes "", so the no-argument form finds the "default" entry unless the
            // JSON has a key equal to the empty string.
            if (pluginName == null) {
                pluginName = "";
            }
            try {
                // Parses the value as a JSON object. A plain level name such as "error" fails here
                // and is used as it stands.
                levelJson = JSONObjectInstrumentation.init(levelValue);

                // A plugin's own entry wins over "default". With neither present, levelValue
                // becomes null.
                if (levelJson.has(pluginName)) {
                    levelValue = levelJson.optString(pluginName, null);
                } else {
                    levelValue = levelJson.optString(DEFAULT_KEY, null);
                }

            } catch (JSONException e) {
                // Try and determine if we attempted to parse something that potentially resembled an JSONObject.
                //
                if (levelValue.contains("{")) {
                    // we noted a JSONObject indicator but were not able to parse the string, could be
                    // a misformed JSONObject string
                    CoreManager.aLog();
                    new StringBuilder("Assuming string logger level for ").append(levelValue).append(" due to ").append(e);

                }
            }
            // The raw string, the plugin's entry or null all go through getLogLevel with OFF as
            // the fallback.
            level = LogLevel.getLogLevel(levelValue, level);
        }
        return level;
    }
}
