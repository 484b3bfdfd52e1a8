package com.ixletor.vstb.eventlogger.exposed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.location.Coordinates;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.eventlogger.exposed.client.ClientEventReporter;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;
import com.ixletor.vstb.eventlogger.hidden.client.DefaultClientEventReporter;
import com.ixletor.vstb.eventlogger.hidden.events.model.DeviceSegmentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.DeviceStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.LocationParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.UserParam;
import com.ixletor.vstb.exposed.BuildDefinitions;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;

import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.json.JSONObject;

/**
 * This class does the following:
 * <ul>
 *     <li>The Gson object is created upon the initialization of this class.</li>
 *     <li>This will do the pre-processing of the events and will delegate to the event logger plugin.</li>
 * </ul>
 */
@SuppressWarnings("WeakerAccess")
// Part of the exposed API
public final class EventLoggerManager {

    /**
     * Primary interface for a plugin that logs events for the library.
     */
    public interface IEventLoggerPlugin {
        /**
         * Initialize the plugin from a context and the responder that will be responsible for
         * responding to events.
         *
         * @param context             Application context to access various services
         * @param eventLoggerPluginResponder Callback interface to support on several
         *                            events. Generally these should be implemented by the
         *                            interface implementer.
         */
        void init(Context context, IEventLoggerPluginResponder eventLoggerPluginResponder);

        /**
         * Starts the event reporting of the plugin.
         */
        void startEventReporting();

        void stopEventReporting();

        boolean logEvent(final BaseEvent eventToLog);

        void logEventAsync(final BaseEvent eventToLog);

        void clearDatabase();

        void dispatch();

        void releaseResources();
    }

    /**
     * Responding Interface between the event logger plugin and the client facing layer of the
     * library. Only the plugin will set this callback interface as the parameter of
     * {@link IEventLoggerPlugin#init(Context, IEventLoggerPluginResponder)}.
     */
    public interface IEventLoggerPluginResponder {
        /**
         * The boolean return value determines if the event will be
         * logged and can be reported by the library or not. If the implementer returns false, it
         * is assumed that the user implementing this interface has decided to report this event him/herself.
         *
         * @param event        The actual event that will be logged.
         * @param eventAsJson  The json representation of the event that will be logged
         * @return {@code true} if the event is needed to be logged and can be reported by the library (default : true),
         * {@code false} is considered to be the event is about to be handled by the implementer.
         */
        boolean onWillLogEvent(BaseEvent event, String eventAsJson);

        /**
         * An interface to relay an event to the internal plugin, specifically the client reporter
         * events, but this can be useful for other events if interested.
         * @param event The actual event that will be logged.
         * @return A ClientContentParam, or null if not interested.
         */
        ClientContentParam getClientContentParam(BaseEvent event);

        /**
         * This fires before the event is sent to the Event Collection Server.
         *
         * @param destinationURL The URL that the events will be sent to.
         * @param jsonData The composed json data representing the events that are about to be sent to the
         *                 server. It is dependent on the implementer to know what the resulting json
         *                 look like.
         */
        void onWillSendEvents(String destinationURL, Object jsonData);

        /**
         * This fires after the event has been sent to the Event Collection Server.
         *
         * @param destinationURL The URL that the events has been sent to.
         * @param jsonData The composed json data representing the events that has been sent to the
         *                 server. It is dependent on the implementer to know what the resulting json
         *                 look like.
         */
        void onDidSendEvents(String destinationURL, Object jsonData);
    }

    // =============================================================================================
    // STATIC VARIABLES
    // =============================================================================================
    private static EventLoggerManager sInstance = null;
    /**
     * This is static and read on every responder call, so a notifier set or cleared after init
     * takes effect on the next event. When it is null, events are logged, no client content is
     * added and send callbacks are dropped.
     */
    private static IEventLoggerNotifier sEventLoggerNotifier = null;

    // =============================================================================================
    // INSTANCE FIELDS
    // =============================================================================================

    private IEventLoggerPlugin mEventLoggerPlugin = null;

    /**
     * This is null until init. While it is null, logEvent and logEventAsync skip the notifier, the
     * client content and the JSON serialization.
     */
    private EventLoggerPluginResponder mResponder;

    /**
     * 0 means no id was given on init, and attachAdditionalMetrics then reads it from the plugin
     * configuration.
     */
    private long mApplicationId = 0l;

    private EventReporterConfiguration mConfiguration;

    // =============================================================================================
    // UTILITY FIELDS
    // =============================================================================================
    private JsonParser mJsonParser = null;

    /**
     * This is created in init together with mResponder and is only used when mResponder is set.
     */
    private Gson mJsonProcessor = null;

    /* Cached values that are reused for every logged event. */
    private String              mCachedQPId;

    private String              mCachedAppVersion;

    private DeviceSegmentParam  mCachedDeviceSegment;

    private UserParam            mCachedUserParams;

    private String              mCachedExternalSessionId;

    private JsonObject          mCachedCustomEventData;

    // The location reported by the client (this will take precedence over the other
    // location fields
    private ReverseGeoLocation  mClientSpecifiedLocation;

    private boolean             mCachedIsTestModeEnabled;

    // A serial thread pool on which asynchronous events are processed and logged in order.
    private SerialThreadPool mSerialThreadQueue;

    private ClientEventReporter mClientEventReporter;

    /**
     * This is private, so the only instance comes from getInstance. Debug builds start in test
     * mode, which enableTestModeReporting can change later.
     */
    private EventLoggerManager() {
        if (BuildDefinitions.isDebugBuild()) {
            // Debug builds report in test mode.
            enableTestModeReporting(true);
        }
        mSerialThreadQueue = CoreManager.aCore().newSerialThreadPool();
        mClientEventReporter = new DefaultClientEventReporter();
    }

    /**
     * This holds no state of its own, and every method forwards to the current static notifier.
     */
    private static class EventLoggerPluginResponder implements IEventLoggerPluginResponder {

        @Override
        public boolean onWillLogEvent(BaseEvent event, String eventAsJson) {
            // Without a notifier, every event is accepted for logging.
            return (sEventLoggerNotifier != null) ? sEventLoggerNotifier.onWillLogEvent(event,
                eventAsJson) : true;
        }

        @Override
        public ClientContentParam getClientContentParam(BaseEvent event) {
            return (sEventLoggerNotifier != null) ? sEventLoggerNotifier.getClientContentParam(event)
                    : null;
        }

        @Override
        public void onWillSendEvents(String destinationURL, Object jsonObjectData) {
            if (sEventLoggerNotifier != null) {
                sEventLoggerNotifier.onWillSendEvents(destinationURL, jsonObjectData);
            }
        }

        @Override
        public void onDidSendEvents(String destinationURL, Object jsonObjectData) {
            if (sEventLoggerNotifier != null) {
                sEventLoggerNotifier.onDidSendEvents(destinationURL, jsonObjectData);
            }
        }
    }

    // =============================================================================================
    // PUBLIC METHODS
    // =============================================================================================

    public static void setEventNotifier(IEventLoggerNotifier notifier) {
        sEventLoggerNotifier = notifier;
    }

    /**
     * This sets the event logger plugin to be used by this manager.
     *
     * @param eventLoggerPlugin The event logger plugin instance to set.
     */
    public final void setEventLoggerPlugin(IEventLoggerPlugin eventLoggerPlugin) {
        Validate.notNull(eventLoggerPlugin, "eventLoggerPlugin");
        mEventLoggerPlugin = eventLoggerPlugin;
    }

    /**
     * This initializes this library.
     *
     * @param appContext Application context to access various services
     * @param applicationId     The application Id used by the library.
     */
    public final void init(Context appContext, final long applicationId) {
        // The plugin must be set before init, because init hands it the responder.
        if (mEventLoggerPlugin == null) {
            throw new IllegalStateException("setEventLoggerPlugin has not yet been " +
                "called");
        }

        // Zero passes this check and means no id was given. attachAdditionalMetrics then tries to
        // read the id from the plugin configuration.
        if (applicationId < 0) {
            throw new IllegalArgumentException("AppID must be positive numeric value.");
        }

        mApplicationId = applicationId;
        mJsonProcessor = new GsonBuilder().create();
        mResponder = new EventLoggerPluginResponder();
        // The plugin is initialised last, so the responder and the JSON processor both exist
        // before the plugin holds the responder.
        mEventLoggerPlugin.init(appContext, mResponder);
    }

    public final void releaseResources() {
        // This requires setEventLoggerPlugin to have been called first.
        mEventLoggerPlugin.releaseResources();
    }

    public final void wipeData() {
        mEventLoggerPlugin.clearDatabase();
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized EventLoggerManager getInstance() {
        if (sInstance == null) {
            sInstance = new EventLoggerManager();
        }

        return sInstance;
    }

    /**
     * A getter for the event reporter configuration. This configuration may have not been
     * set yet.
     *
     * @return The EventReporterConfiguration instance if one has been set, otherwise null.
     */
    public final EventReporterConfiguration getConfiguration() {
        return mConfiguration;
    }

    public final void setConfiguration(EventReporterConfiguration configuration) {
        mConfiguration = configuration;
    }

    /**
     * Starts the event reporting of the event logger plugin, if one is set.
     */
    public final void startEventReporting() {
        CoreManager.aLog();

        if (mEventLoggerPlugin != null) {
            mEventLoggerPlugin.startEventReporting();
        }
    }

    public final void stopEventReporting() {
        CoreManager.aLog();

        // The notifier is cleared before the plugin stops. Until a new one is set, events get the
        // default behaviour: logged, with no client content.
        setEventNotifier(null);

        if (mEventLoggerPlugin != null) {
            mEventLoggerPlugin.stopEventReporting();
        }
    }

    public final void dispatch() {
        CoreManager.aLog();
        // startEventReporting and stopEventReporting do nothing without a plugin, but this throws.
        if (mEventLoggerPlugin == null) {
            throw new IllegalStateException("setEventLoggerPlugin has not yet been " +
                "called");
        }

        mEventLoggerPlugin.dispatch();
    }

    /**
     * This essentially logs event through the event logger plugin.
     *
     * @param  event The event to log
     * @return Returns the success state of this method. This essentially determines whether the
     * event was actually logged. Also {@code true} if the notifier chose to handle the event itself.
     */
    public final boolean logEvent(final VstbBaseEvent event) {
        boolean eventSuccessfullyLogged = false;

        if (mEventLoggerPlugin == null) {
            CoreManager.aLog();
        } else {
            attachAdditionalMetrics(event);

            // By default, the answer should be true, unless if the responder
            // is actually set and returns false.
            boolean sayYes = true;

            if (mResponder != null) {
                // Get the client content to be reported
                event.setClientContent(mResponder.getClientContentParam(event));

                // The JSON handed to the notifier is built after the metrics and client content
                // are on the event, so it already includes them.
                String eventAsJson = mJsonProcessor.toJson(event);

                sayYes = mResponder.onWillLogEvent(event, eventAsJson);
                if (!sayYes) {
                    // A declined event never reaches the plugin, yet true is returned because the
                    // notifier has taken it over.
                    return true;
                }

                // This runs a second time after the notifier has seen the event, so whatever
                // custom data the event carries at this point is merged with the cache again
                // before the plugin gets it.
                attachCustomDataObject(event);
            }

            CoreManager.aLog();
            // The plugin's result becomes the return value.
            eventSuccessfullyLogged = mEventLoggerPlugin.logEvent(event);
        }

        return eventSuccessfullyLogged;
    }

    /**
     * Processes the event and logs it through the event logger plugin on a serial background
     * thread, outside the calling thread.
     */
    public final void logEventAsync(final VstbBaseEvent event) {
        if (mEventLoggerPlugin == null) {
            CoreManager.aLog();
        } else {
            // Metrics, notifier callbacks and serialization all run on the serial pool, so events
            // reach the plugin in submission order. The event object is modified on that thread,
            // possibly after this method has returned.
            mSerialThreadQueue.submit(new Runnable() {
                @Override
                public void run() {
                    attachAdditionalMetrics(event);

                    // By default, the answer should be true, unless if the responder
                    // is actually set and returns false.
                    boolean sayYes = true;

                    if (mResponder != null) {
                        // Get the client content to be reported
                        ClientContentParam clientContent =
                            mResponder.getClientContentParam(event);

                        event.setClientContent(clientContent);

                        String eventAsJson = mJsonProcessor.toJson(event);

                        sayYes = mResponder.onWillLogEvent(event, eventAsJson);
                        if (!sayYes) {
                            // A declined event is dropped without reaching the plugin, and the
                            // caller gets no signal.
                            return;
                        }

                        attachCustomDataObject(event);
                    }

                    CoreManager.aLog();
                    mEventLoggerPlugin.logEventAsync(event);
                }
            });
        }
    }

    public final void setUserAccountInfo(String accountId, String subAccountId,
            String accountType) {
        // Only three nulls clear the user info. Otherwise the same UserParam object is updated in
        // place, and a null argument clears just that field.
        if (accountId == null && subAccountId == null && accountType == null) {
            mCachedUserParams = null;
        } else {
            if(mCachedUserParams == null) {
                mCachedUserParams = new UserParam();
            }
            mCachedUserParams.setAccountID(accountId);
            mCachedUserParams.setSubAccountID(subAccountId);
            mCachedUserParams.setAccountType(accountType);
        }

    }

    /**
     * Sets the external session Id that will be used by the library.
     * @param externalSessionId    String representation of the Id that is being used by an external
     *                             entity (client) to which is being represented as
     *                             "externalSessionID".
     */
    public final void setExternalSessionId(String externalSessionId) {
        if (externalSessionId == null) {
            mCachedExternalSessionId = null;
        } else {
            mCachedExternalSessionId = externalSessionId;
        }
    }

    /**
     * This sets your custom data object. This may come from your backend to
     * your client application.
     *
     * @param customEventData   JSONObject representation of your custom data that is necessarily for the
     *                          player.
     */
    public final void setCustomData(JSONObject customEventData) {
        // Null clears the cached data, but an empty object is ignored and keeps any earlier value.
        // After setCustomData({"a":1}) and then setCustomData({}), events still carry {"a":1}.
        if (customEventData == null) {
            mCachedCustomEventData = null;
        } else if (customEventData.length() > 0) {
            /* A Gson JsonObject is produced from the string form of android's built-in JSONObject,
             * rather than handing the JSONObject itself to Gson. */
            mCachedCustomEventData = getJsonParser().parse(JSONObjectInstrumentation.toString(customEventData)).getAsJsonObject();
        }
    }

    public final void setClientSpecifiedLocation(ReverseGeoLocation clientSpecifiedLocation) {
        mClientSpecifiedLocation = clientSpecifiedLocation;
    }

    /**
     * This is also called from the constructor for debug builds, and the value is set on every
     * event as its test mode.
     */
    public final void enableTestModeReporting(boolean newTestModeState) {
        CoreManager.aLog();

        mCachedIsTestModeEnabled = newTestModeState;
    }

    public final boolean isTestModeEnabled() {
        return mCachedIsTestModeEnabled;
    }

    public final ClientEventReporter getClientEventReporter() {
        return mClientEventReporter;
    }

    public final void setClientEventReporter(ClientEventReporter clientEventReporter) {
        mClientEventReporter = clientEventReporter;
    }

    // =============================================================================================
    // PRIVATE METHODS
    // =============================================================================================

    /**
     * This attaches additional event info on the vstb base event. Properties that remain unchanged
     * over the application's/device's lifetime are cached and reused.
     *
     * <br>This includes the following :
     *
     *     <ul>
     *        <li>App id</li>
     *        <li>QP id</li>
     *        <li>Device Segment Parameters</li>
     *        <li>Location/geo- information</li>
     *        <li>User information (acct, type, subacct are treated immutable but has setters)</li>
     *        <li>App version (from the aCore)</li>
     *     </ul>
     *
     * @param eventToUpdate   The event to be updated with the additional metrics
     */
    private void attachAdditionalMetrics(final VstbBaseEvent eventToUpdate) {
        /* Application version. It's unlikely to change and this is read only information from a third-party
         * library (Core) so the value is cached initially */
        if (mCachedAppVersion == null) {
            // The version is read from Core only while none is cached. If Core reports null,
            // nothing is cached and it is read again on the next event.
            eventToUpdate.setApplicationVersion(
                    CoreManager.aCore().getApplicationInfo().getVersionName());
            mCachedAppVersion = eventToUpdate.getApplicationVersion();
        } else {
            eventToUpdate.setApplicationVersion(mCachedAppVersion);
        }

        // AppId - read from the plugin configuration when none was given on init.
        if (mApplicationId == 0l) {
            // The configuration parameter may not be a valid number, so failures are caught.
            try {
                // An exception here, for example when no plugin is registered, is only logged. It
                // leaves the id at 0, so the lookup is tried again on the next event.
                EventLoggerVstbPlugin plugin = EventLoggerVstbPlugin.getRegisteredPlugin();
                EventReporterConfiguration config = plugin.getConfiguration();
                if (config != null) {
                    // The parameter is parsed as an int, so a non-numeric, null or
                    // out-of-int-range value throws NumberFormatException. A parsed 0 keeps this
                    // lookup running on every event. The loaded id is attached to this event
                    // too.
                    mApplicationId = Integer.valueOf(config.getStartupParameter(
                            EventReporterConfiguration.StartupKey.EVENT_REPORTING_APP_ID));
                    eventToUpdate.setAppId(mApplicationId);
                }
            } catch (NumberFormatException ex) {
                CoreManager.aLog();
            } catch (Exception e) {
                CoreManager.aLog();
            }
        } else {
            eventToUpdate.setAppId(mApplicationId);
        }

        // QPId or DeviceSessionId, cached once known.
        DeviceSession deviceSession = LibraryManager.getInstance().getDeviceSession();
        // The session id is cached only once a device session exists. Until then events carry the
        // cached value, which is still null. A null session id leaves the cache empty, so it is
        // read again next time.
        if (mCachedQPId != null || deviceSession == null) {
            eventToUpdate.getVstb().setQPID(mCachedQPId);
        } else {
            String deviceSessionId = deviceSession.getDeviceSessionId();
            eventToUpdate.getVstb().setQPID(deviceSessionId);
            mCachedQPId = eventToUpdate.getVstb().getQPID();
        }

        // Dispatch model
        eventToUpdate.setRouting("ASYNC");

        // Attaching user info
        eventToUpdate.setUser(mCachedUserParams);

        eventToUpdate.setExternalSessionID(mCachedExternalSessionId);

        eventToUpdate.setTestMode(mCachedIsTestModeEnabled);

        // Custom data is attached before the notifier is consulted, so the JSON passed to
        // onWillLogEvent already holds the merged data.
        attachCustomDataObject(eventToUpdate);

        /* Data associated with the library. */
        attachLibraryInfo(eventToUpdate);

        // Attaching segment info
        attachDeviceSegmentInfo(eventToUpdate);

        // Attaching location info
        attachLocationInfo(eventToUpdate);
    }

    private static void attachLibraryInfo(VstbBaseEvent event) {
        // These fixed library version values are attached to every event. The API version and
        // revision match the first two parts of the version string.
        event.getVstb().setVstbVersion("6.2.0.131");
        event.getVstb().setVstbApiVersion("6");
        event.getVstb().setVstbApiRevision("2");
    }

    /**
     * Simply attaching device segment information such as OS version, device manufacturer, model, etc.
     */
    private void attachDeviceSegmentInfo(VstbBaseEvent event) {
        // Attaching device segment info
        // Get the device info
        IDeviceInfo deviceInfo = CoreManager.aCore().getDeviceInfo();

        // Creates the static and dynamic device segment params
        // The static values will only be set/be re-assigned if the models ere set to null
        if (mCachedDeviceSegment == null) {
            // This is built once from the device info, and the same instance is then set on every
            // event. Only the device state below is rebuilt per event.
            mCachedDeviceSegment = new DeviceSegmentParam(deviceInfo);
            event.setDeviceSegment(mCachedDeviceSegment);
        } else {
            event.setDeviceSegment(mCachedDeviceSegment);
        }

        // The dynamic values will always be newly assigned.
        event.setDeviceState(new DeviceStateParam(deviceInfo));
    }

    /**
     * Determine's the specific location of the user and sets it on the given event.
     *
     * <p>The location is taken from the first available of:</p>
     *
     * <ol>
     * <li>From client specified : Determined from the value set from
     * {@link #setClientSpecifiedLocation(ReverseGeoLocation)}</li>
     * <li>From library configuration : Determined from the
     * {@link LibraryConfiguration.RuntimeKey#USER_LOCATION} value.</li>
     * <li>From last known location : If the location providers are enabled, from
     * {@link CoreManager#aLocationManager()}.</li>
     * </ol>
     */
    /* package */ final void attachLocationInfo(VstbBaseEvent baseEvent) {
        // Without a CoreManager instance the event gets no location at all, not even a none
        // source.
        if (CoreManager.getInstance() == null) {
            CoreManager.aLog();
            return;
        }

        LocationParam location = new LocationParam();
        Coordinates coordinates;
        ReverseGeoLocation reverseGeoLocation = null;
        // Both stay zero when no coordinates are found, which the final check reads as no
        // position.
        double latitude = 0.0d;
        double longitude = 0.0d;

        LibraryManager libraryManager = LibraryManager.getInstance();
        LibraryConfiguration libraryConfiguration = libraryManager.getConfiguration();

        if (mClientSpecifiedLocation != null) {
            // If the client specified a value, get that guy.
            reverseGeoLocation = mClientSpecifiedLocation;
            location.setSource(LocationParam.LocationSource.clientSpecified);
        } else {
            // If the configuration has this value stored,
            // we get that guy next.
            if (libraryConfiguration != null
                    && libraryConfiguration.getRuntimeParameter(
                    LibraryConfiguration.RuntimeKey.USER_LOCATION) != null) {
                reverseGeoLocation = ReverseGeoLocation.newInstanceFromObject(
                        libraryConfiguration.getRuntimeParameter(LibraryConfiguration.RuntimeKey
                                .USER_LOCATION));
                // A location from the library configuration is labelled clientSpecified too, the
                // same source as one set through setClientSpecifiedLocation.
                location.setSource(LocationParam.LocationSource.clientSpecified);
            } else if (CoreManager.aLocationManager().hasLocationProvidersEnabled()) {
                // If there is a last known location, get the
                // device's last known location.
                reverseGeoLocation = CoreManager.aLocationManager().getLastKnownReverseGeoLocation();
                location.setSource(LocationParam.LocationSource.deviceGPS);
            }
        }

        // This is also reached when the chosen source returns null. The source set above is then
        // overwritten with none or unknown, depending on whether location providers are enabled.
        if (reverseGeoLocation == null) {
            if (!CoreManager.aLocationManager().hasLocationProvidersEnabled()) {
                CoreManager.aLog();
                location.setSource(LocationParam.LocationSource.none);
            } else {
                CoreManager.aLog();
                location.setSource(LocationParam.LocationSource.unknown);
            }
        }

        // Now we set the data.
        // First up, check what country
        // was set from the device information.
        String mobileCarrierCountryCode = CoreManager.aCore().getDeviceInfo()
                .getMobileCarrierCountryCode();
        // The carrier country is a fallback and is kept only if no reverse geo address follows.
        if (mobileCarrierCountryCode != null) {
            location.setCountry(mobileCarrierCountryCode);
        }
        if (reverseGeoLocation != null) {
            coordinates = reverseGeoLocation.getCoordinates();

            if (coordinates != null) {
                latitude = coordinates.getLatitude();
                longitude = coordinates.getLongitude();
            }

            // Whenever an address is present, the reverse geo country replaces the carrier country
            // set above.
            if (reverseGeoLocation.getAddress() != null) {
                // Since reverse geo location might contain a valid city / country which the device carrier
                // may not have, this is used instead.
                location.setCountry(reverseGeoLocation.getCountry());
                location.setTerritory(reverseGeoLocation.getState());
                location.setCity(reverseGeoLocation.getCity());
            } else {
                CoreManager.aLog();
            }
        }

        // Latitude and longitude are only set if there are coordinates at all.
        if (latitude != 0.0d || longitude != 0.0d) {
            // A point at exactly 0,0 is treated as having no coordinates. If either value is
            // non-zero, both are set. Example: latitude 0.0 with longitude 12.5 sets both.
            location.setLatitude(latitude);
            location.setLongitude(longitude);
        }

        baseEvent.setLocation(location);
    }

    private void attachCustomDataObject(VstbBaseEvent eventToUpdate) {
        JsonObject customEventDataFromBaseEvent = null;
        JSONObject customEventAsJson = eventToUpdate.getCustomData();

        if (customEventAsJson != null && customEventAsJson.length() > 0) {
          customEventDataFromBaseEvent = getJsonParser()
              .parse(JSONObjectInstrumentation.toString(customEventAsJson)).getAsJsonObject();
        }

        // Only the cached custom event data exists; we set the cached event data.
        if (mCachedCustomEventData != null && customEventDataFromBaseEvent == null) {
            // When neither the cache nor the event has non-empty custom data, none of these
            // branches runs and the event's custom data is left as it was.
            eventToUpdate.setEventCustomData(mCachedCustomEventData);
        } else if (mCachedCustomEventData == null && customEventDataFromBaseEvent != null) {
            eventToUpdate.setEventCustomData(customEventDataFromBaseEvent);
        } else if (mCachedCustomEventData != null && customEventDataFromBaseEvent != null) {
            // A clone of the cached JsonObject is merged with the event's data so the cached
            // object itself stays unchanged; values from the event take precedence.
            JsonObject cachedCustomEventDataClone = cloneGsonObject(mCachedCustomEventData);

            // Keys from the event's own custom data overwrite matching keys in the clone, and the
            // other cached keys stay. Example: cached {"a":1,"b":2} with event {"b":3} gives
            // {"a":1,"b":3}.
            for (Map.Entry<String, JsonElement> entry : customEventDataFromBaseEvent.entrySet()) {
                cachedCustomEventDataClone.add(entry.getKey(),
                        entry.getValue());
            }
            eventToUpdate.setEventCustomData(cachedCustomEventDataClone);
        }
    }

    /* Handy method to create a clone of JsonObject since it has a limited API */
    private JsonObject cloneGsonObject(JsonObject eventToCloneObject) {
        // Going through the JSON string produces a separate tree, so adding the event's keys to
        // the result cannot alter the cached object that later events reuse.
        String customEventDataAsString = eventToCloneObject.toString();
        return getJsonParser().parse(customEventDataAsString).getAsJsonObject();
    }

    private JsonParser getJsonParser() {
        // The parser is created lazily on first use and then reused.
        if (mJsonParser == null) {
            mJsonParser = new JsonParser();
        }

        return mJsonParser;
    }
}
