/*
 * Wraps the SDK's LibraryManager as a PlaybackLibraryManager. The constructor attaches one
 * SdkListener, and init registers the context and plugins and sets INITIALIZING before it starts
 * the library. SDK callbacks then arrive through SdkListener and become calls to setState.
 * setState stores the state and its error and pushes them to every listener, and a listener added
 * later gets the stored pair at once. notifyState is the single place that maps a state to a
 * listener callback, so any new state needs a case there.
 */
package com.Prilano.OnDemand.common.playback.libraries.quick_play.vstb;

import android.app.Application;

import com.Prilano.OnDemand.common.playback.libraries.quick_play.vstb.plugin.AelAbstractPluginImpl;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.ixletor.ad.AdsPlugin;
import com.ixletor.concurrency.StreamConcurrencyPlugin;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.clientappeventproducer.exposed.ClientAppEventProducerPlugin;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerVstbPlugin;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerVstbPlugin;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListener;
import com.ixletor.vstb.newrelic.exposed.NewRelicPlugin;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.plugin.VstbPluginManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the player SDK once: registers the plugins the app uses with the SDK's plugin manager,
 * starts the library with the app's configuration, and passes the SDK's start, failure and stop
 * callbacks on to the app's listeners as a PlaybackLibraryManager state.
 */
public class VstbLibraryMangerImpl implements PlaybackLibraryManager {

    private final LibraryManager libraryManager;
    private final LibraryConfiguration libraryConfiguration;
    private final Application application;
    private final StartupConfigurationPersister startupConfigurationPersister;
    private final ReportingSettings reportingSettings;
    /**
     * A copy-on-write list lets setState loop over the listeners while others add or remove one.
     * Each loop sees a snapshot, so a listener removed mid-loop may still get that one
     * notification.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * setState runs inside the synchronized init and also from SdkListener callbacks, which take
     * no lock. volatile makes each write visible to getState and to listeners added later.
     */
    private volatile State state = State.NOT_INITIALIZED;
    /**
     * Holds the ErrorInfo of the last failure state and is null for every other state. It is
     * handed to listeners added later together with state.
     */
    private volatile ErrorInfo lastError;
    /**
     * Read and written only through registerPlugins under init's lock. It keeps a restart after a
     * failure or a stop from registering the plugins a second time.
     */
    private boolean pluginsRegistered;

    public VstbLibraryMangerImpl(LibraryManager libraryManager, LibraryConfiguration libraryConfiguration,
                                 Application application, StartupConfigurationPersister startupConfigurationPersister,
                                 ReportingSettings reportingSettings) {
        this.libraryManager = libraryManager;
        this.libraryConfiguration = libraryConfiguration;
        this.application = application;
        this.startupConfigurationPersister = startupConfigurationPersister;
        this.reportingSettings = reportingSettings;
        // The listener is attached once, before any init, so no callback from the first start is
        // missed.
        libraryManager.addListener(new SdkListener());
    }

    /**
     * Starts the SDK unless it is started or starting; after a failure or a stop it starts again.
     */
    @Override
    public synchronized void init() {
        // Repeated calls while starting or started do nothing. NOT_INITIALIZED, STOPPED and both
        // failure states fall through and start the library again.
        if (state == State.INITIALIZING || state == State.INITIALIZED) {
            return;
        }
        // Called on every start, including each restart, unlike the plugin registration below it.
        libraryManager.registerContext(application);
        registerPlugins();
        // The state is set before start, so listeners get onReset ahead of the success or failure
        // callback that start leads to.
        setState(State.INITIALIZING, null);
        libraryManager.start(libraryConfiguration);
    }

    private void registerPlugins() {
        if (pluginsRegistered) {
            return;
        }
        VstbPluginManager pluginManager = libraryManager.getPluginManager();
        pluginManager.registerPlugin(new OpenVideoServicePlugin());
        pluginManager.registerPlugin(new ExoPlayerVstbPlugin());
        pluginManager.registerPlugin(new EventLoggerVstbPlugin(application, getAppId()));
        pluginManager.registerPlugin(new NewRelicPlugin(application));
        pluginManager.registerPlugin(new ClientAppEventProducerPlugin());
        pluginManager.registerPlugin(new AdsPlugin());
        pluginManager.registerPlugin(new StreamConcurrencyPlugin());
        pluginManager.registerPlugin(new AelAbstractPluginImpl());
        // Set only after all eight registrations. If one of them throws, the flag stays false and
        // the next init tries every plugin again.
        pluginsRegistered = true;
    }

    /**
     * The event logger's application id: the "appId" URL parameter of the library configuration,
     * 0 when it is absent or not a number.
     */
    private int getAppId() {
        try {
            // A value of "42" gives 42. A value such as "abc" makes parseInt throw a
            // NumberFormatException, a RuntimeException, so the result is 0.
            return Integer.parseInt(libraryConfiguration.getUrlParameter("appId"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public void addListenerAndGetStateNotification(Listener listener) {
        listeners.add(listener);
        // A listener that joins after startup still gets onInitialized. If init never ran, it gets
        // onStopped.
        notifyState(listener, state, lastError);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public State getState() {
        return state;
    }

    /**
     * This is the only writer of state and lastError. Every change therefore reaches all
     * registered listeners.
     */
    private void setState(State newState, ErrorInfo errorInfo) {
        state = newState;
        lastError = errorInfo;
        for (Listener listener : listeners) {
            notifyState(listener, newState, errorInfo);
        }
    }

    /**
     * Tells one listener the state. A library not started yet is stopped, which makes the player
     * that listens start it (init); a start (initializing) is a reset; a
     * session failure can be recovered by signing in again, so it is a warning, while any other
     * initialization failure is an error.
     */
    private static void notifyState(Listener listener, State state, ErrorInfo errorInfo) {
        // For non-failure states errorInfo is null, so domain, code and description all reach the
        // listener as null.
        String domain = errorInfo == null ? null : errorInfo.getDomain();
        // The error code is turned into text, so 401 becomes "401".
        String code = errorInfo == null ? null : String.valueOf(errorInfo.getErrorCode());
        String description = errorInfo == null ? null : errorInfo.getErrorDescription();
        switch (state) {
            case INITIALIZING:
                listener.onReset();
                break;
            case INITIALIZED:
                listener.onInitialized();
                break;
            case NOT_INITIALIZED:
            case STOPPED:
                listener.onStopped();
                break;
            case INITIALIZATION_FAILURE:
                listener.onError2(domain, code, description);
                break;
            case INITIALIZATION_SESSION_FAILURE:
                listener.onWarning(domain, code, description);
                break;
            // Any State value not listed above reaches no listener callback.
            default:
                break;
        }
    }

    /**
     * This is a non-static inner class so it can call the outer setState. Only startup,
     * association failure and stop change the state.
     */
    private final class SdkListener implements LibraryManagerListener {
        @Override
        public void onStartupSuccess() {
            setState(State.INITIALIZED, null);
        }

        @Override
        public void onStartupFailure(ErrorInfo errorInfo) {
            setState(State.INITIALIZATION_FAILURE, errorInfo);
        }

        /**
         * A successful association leaves the state as it is. Only a failed one moves it to
         * INITIALIZATION_SESSION_FAILURE, which listeners see as onWarning.
         */
        @Override
        public void onAssociationSuccess(Association association) {
        }

        @Override
        public void onAssociationFailure(Association association, ErrorInfo errorInfo) {
            setState(State.INITIALIZATION_SESSION_FAILURE, errorInfo);
        }

        /**
         * Version and migration callbacks do not change the state.
         */
        @Override
        public void onNewVersionAvailable(VersionUpgradeInformation versionUpgradeInformation) {
        }

        @Override
        public void onLibraryMigrationStarted() {
        }

        @Override
        public void onLibraryMigrationComplete() {
        }

        @Override
        public void onStopComplete() {
            // STOPPED lets a later init start the library again.
            setState(State.STOPPED, null);
        }
    }
}
