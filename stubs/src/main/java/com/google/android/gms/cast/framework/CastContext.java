/*
 * Stand-in for the Google Cast framework's CastContext (not served by any registry): the shared
 * entry point, built from the OptionsProvider that the manifest meta-data names, with one
 * SessionManager. App visibility is followed through the activity life cycle.
 */
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class CastContext {

    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final Context appContext;
    private final SessionManager sessionManager = new SessionManager();
    private final List<AppVisibilityListener> appVisibilityListeners = new ArrayList<>();
    private int startedActivities;

    private CastContext(Context appContext) {
        this.appContext = appContext;
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new VisibilityTracker());
        }
    }

    /**
     * One instance per application object (a process has one; a test run may make several).
     *
     * @throws IllegalStateException when the manifest names no OptionsProvider or it can't be made
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sharedInstance == null || sharedInstance.appContext != appContext) {
            // The CastOptions the provider builds are thrown away and
            // getAdditionalSessionProviders is never called, whereas the SDK's CastContext reads
            // both and sets itself up from them.
            loadOptionsProvider(appContext).getCastOptions(appContext);
            sharedInstance = new CastContext(appContext);
        }
        return sharedInstance;
    }

    private static OptionsProvider loadOptionsProvider(Context context) {
        String className = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                className = info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Failed to read the application meta-data", e);
        }
        if (className == null) {
            throw new IllegalStateException("The fully qualified name of the OptionsProvider must be"
                    + " given as meta-data " + OPTIONS_PROVIDER_CLASS_NAME_KEY + " in the manifest.");
        }
        try {
            return (OptionsProvider) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * There is no removeAppVisibilityListener here, unlike in the SDK's CastContext, so a listener
     * added to this instance stays for the instance's whole life.
     */
    public void addAppVisibilityListener(AppVisibilityListener listener) {
        if (listener != null && !appVisibilityListeners.contains(listener)) {
            appVisibilityListeners.add(listener);
        }
    }

    private final class VisibilityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                for (AppVisibilityListener listener : new ArrayList<>(appVisibilityListeners)) {
                    listener.onAppEnteredForeground();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0 && --startedActivities == 0) {
                for (AppVisibilityListener listener : new ArrayList<>(appVisibilityListeners)) {
                    listener.onAppEnteredBackground();
                }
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
