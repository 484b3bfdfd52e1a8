package com.Prilano.OnDemand.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSTBResponseDTO;
import com.Prilano.OnDemand.common.di.CommonDependenciesComponent;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderImpl;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.di.DaggerCommonDependenciesComponent;
import com.Prilano.OnDemand.common.event.MoveToBackgroundEvent;
import com.Prilano.OnDemand.common.event.MoveToForegroundEvent;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Loggers;
import com.ixletor.vstb.exposed.LibraryManager;

import java.util.HashMap;
import java.util.List;

/**
 * The application class. It keeps the static instance that resources and services are read from,
 * and builds the one dependency graph that CommonDependenciesProviderSupplier.PROVIDER publishes.
 */
public class CommonApplication extends Application {

    private static Application application;

    /**
     * Set-top boxes per account number, filled by the UMS gateway after login and entitlements.
     */
    private static HashMap<String, List<QPSTBResponseDTO>> stbHashMap = new HashMap<>();

    public static Application getApplication() {
        return application;
    }

    /**
     * Build switch: when on, requests send the fixed entitlement set instead of the user's
     * subscription packages.
     */
    public static boolean isRogersMetaDataEnabled() {
        return BuildConfig.METADATA_ENTITLEMENTS;
    }

    public static HashMap<String, List<QPSTBResponseDTO>> getStbHashMap() {
        return stbHashMap;
    }

    public static void setStbHashMap(HashMap<String, List<QPSTBResponseDTO>> stbHashMap) {
        CommonApplication.stbHashMap = stbHashMap;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Loggers.logger.init(this);
        // The SDK needs the context before the module's VSTB configuration and library manager
        // are built.
        LibraryManager.getInstance().registerContext(this);

        CommonDependenciesProviderImpl provider = new CommonDependenciesProviderImpl();
        createComponent(new CommonDependenciesModule(this)).inject(provider);
        CommonDependenciesProviderSupplier.setCommonDependenciesProvider(provider);

        registerActivityLifecycleCallbacks(
                new ForegroundTracker(provider.getForegroundStateProvider(), provider.getEventBus(), provider.getReportingManager()));
    }

    /**
     * The one component of the process; every part reads its services from the provider it fills.
     */
    protected CommonDependenciesComponent createComponent(CommonDependenciesModule module) {
        return DaggerCommonDependenciesComponent.builder().commonDependenciesModule(module).build();
    }

    /**
     * Counts started activities: the app is in the foreground while at least one is started.
     * Each change is stored in the ForegroundStateProvider, posted on the event bus and reported.
     */
    static final class ForegroundTracker implements ActivityLifecycleCallbacks {
        private final ForegroundStateProvider foregroundStateProvider;
        private final EventBus eventBus;
        private final ReportingManager reportingManager;
        private int startedActivities;

        ForegroundTracker(ForegroundStateProvider foregroundStateProvider, EventBus eventBus, ReportingManager reportingManager) {
            this.foregroundStateProvider = foregroundStateProvider;
            this.eventBus = eventBus;
            this.reportingManager = reportingManager;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                foregroundStateProvider.setAppInForeground(true);
                eventBus.notifyListeners(MoveToForegroundEvent.class, new MoveToForegroundEvent());
                reportingManager.reportEnterForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0 && --startedActivities == 0) {
                foregroundStateProvider.setAppInForeground(false);
                eventBus.notifyListeners(MoveToBackgroundEvent.class, new MoveToBackgroundEvent());
                reportingManager.reportExitForeground();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
