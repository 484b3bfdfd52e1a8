/*
 * Tracks whether any Activity of the app is resumed and tells registered ApplicationStateListener
 * instances when the app enters the foreground, goes to the background or runs low on memory.
 * registerAppStateCallbacks hooks two nested callback objects into the Application, and they
 * forward resume, pause, low-memory and complete-trim events to the manager through weak
 * references. Resume and pause each schedule a task on the supplied executor that adjusts an
 * atomic count of foreground activities, and only the 0-to-1 and 1-to-0 transitions produce
 * notifications. A notification sets the volatile foreground flag and then posts a task that walks
 * the current listeners.
 */
package com.ixletor.core.config.exposed.appstate;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.WeakRunnable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ApplicationStateManager extends ListenerModel<ApplicationStateListener>
{
    /**
     * Created once per manager and reused, so unregisterAppStateCallbacks removes the same
     * instances that were registered.
     */
    private final Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks(this);
    private final ComponentCallbacks2 mOnTrimMemoryCallback = new OnTrimMemoryCallback(this);

    /**
     * Written on the executor thread by the notify methods and read from any thread through
     * isAppInForeground, hence volatile.
     */
    private volatile boolean mIsAppInForeground = false;

    /**
     * Counts resumed minus paused activities; only the step up to 1 and the step down to 0 trigger
     * the foreground and background notifications.
     */
    private final AtomicInteger mActivitiesInForground = new AtomicInteger();
    private final ScheduledThreadPoolExecutor mScheduler;
    /**
     * Delay before a pause is counted. It is read when each pause is scheduled, so a change
     * applies only to later pauses.
     */
    private int mDelayBetweenCyclesMs = 1000;
    private Application mApplication;

    /**
     * @param scheduler the scheduler which will be used to handle the actions
     */
    public ApplicationStateManager(ScheduledThreadPoolExecutor scheduler)
    {
        mScheduler = scheduler;
    }

    /**
     * A null application is ignored. The application is kept so the same callbacks can be removed
     * later.
     */
    public void registerAppStateCallbacks(Application application) {

        if (application != null)
        {
            mApplication = application;
            mApplication.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mApplication.registerComponentCallbacks(mOnTrimMemoryCallback);
        }
    }


    /**
     * Does nothing unless an application was registered before.
     */
    public void unregisterAppStateCallbacks() {

        if (mApplication != null)
        {
            mApplication.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mApplication.unregisterComponentCallbacks(mOnTrimMemoryCallback);
        }
    }

    private void handleActivityResumed()
    {

        // The increment runs with zero delay so it lands ahead of the delayed decrement from the
        // Activity being left. Example: with one Activity showing, the count is 1; a screen switch
        // pauses it, scheduling a decrement after 1000 ms, and resumes the next one, raising the
        // count to 2 at once; the later decrement brings it back to 1, so no background
        // notification fires.
        mScheduler.schedule(new WeakRunnable<ApplicationStateManager>(this) {
            @Override
            protected void safeRun(ApplicationStateManager target) {
                if (target.mActivitiesInForground.incrementAndGet() == 1)
                {
                    // This is the 1st Activity to the in the foreground so
                    // notify the app is now in Foreground
                    target.notifyAppMovedToForeground();
                }
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    private void handleActivityPaused()
    {

        // Delaying the decrement keeps a quick Activity switch from looking like the app leaving;
        // only when no resume arrives within the delay does the count reach 0 and the background
        // notification fire.
        mScheduler.schedule(new WeakRunnable<ApplicationStateManager>(this) {
            @Override
            protected void safeRun(ApplicationStateManager target) {
                if (target.mActivitiesInForground.decrementAndGet() == 0)
                {
                    // This is the last Activity in the forgreound that they've left and are heading to the background.
                    // So the entire app is now in the background
                    target.notifyAppPushedToBackground();
                }
            }
        }, mDelayBetweenCyclesMs, TimeUnit.MILLISECONDS);
    }

    public int getDelayBetweenCyclesMs() {
        return mDelayBetweenCyclesMs;
    }

    public void setDelayBetweenCycles(int timeout, TimeUnit unit)
    {
        // Converts to milliseconds and caps at Integer.MAX_VALUE before the int cast so large
        // values do not wrap. Example: 2 seconds gives 2000, while 30 days is 2,592,000,000 ms and
        // is capped to 2,147,483,647.
        final int timeoutInMillis = (int) Math.min(TimeUnit.MILLISECONDS.convert(timeout, unit), Integer.MAX_VALUE);
        mDelayBetweenCyclesMs = timeoutInMillis;
    }

    public boolean isAppInForeground()
    {
        return mIsAppInForeground;
    }

    protected void notifyAppMovedToForeground()
    {
        CoreManager.aLog();
        // The flag is set before posting, so isAppInForeground already reports true by the time
        // any listener runs.
        mIsAppInForeground = true;
        post(new WeakRunnable<ApplicationStateManager>(this) {

            @Override
            protected void safeRun(ApplicationStateManager manager) {
                // The listener list is read when the posted task runs, not when the notification
                // is raised.
                for (ApplicationStateListener listener : manager.getListeners())
                {
                    listener.onAppMovedToForeground();
                }
            }
        });
    }

    protected void notifyAppPushedToBackground()
    {
        mIsAppInForeground = false;
        CoreManager.aLog();
        post(new WeakRunnable<ApplicationStateManager>(this) {

            @Override
            protected void safeRun(ApplicationStateManager manager) {
                for (ApplicationStateListener listener : manager.getListeners())
                {
                    listener.onAppPushedToBackground();
                }
            }
        });
    }

    private void notifyLowMemory() {

        CoreManager.aLog();
        post(new WeakRunnable<ApplicationStateManager>(this) {
            @Override
            protected void safeRun(ApplicationStateManager target) {
                for (ApplicationStateListener listener : target.getListeners()) {
                    listener.onAppLowMemory();
                }
            }
        });
    }

    /**
     * Nested Activity lifecycle callback class.  To keep outer class
     * from keeping references to Activity objects it's simpler to
     * re-wire the real callbacks to the Manager via pass the
     * callbacks to the ActivityLifecycleCallbacks which implements
     * the NullSafe methods instead of having the Manager directly
     * implement the methods.
     */
    private static final class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Weak, so the registration held by the Application does not keep the manager alive; once
         * the manager is collected these callbacks do nothing.
         */
        private final WeakReference<ApplicationStateManager> mReference;

        public ActivityLifecycleCallbacks(ApplicationStateManager manager) {
            mReference = new WeakReference<ApplicationStateManager>(manager);
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            CoreManager.aLog();
            Object[] logArgs = {activity.getClass().getName()};
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            CoreManager.aLog();
            Object[] logArgs = {activity.getClass().getName()};
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            CoreManager.aLog();
            Object[] logArgs = {activity.getClass().getName()};
            // Only resume and pause reach the manager; the other lifecycle callbacks never touch
            // it.
            final ApplicationStateManager manager = mReference.get();
            if (manager != null)
            {
                manager.handleActivityResumed();

            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            CoreManager.aLog();
            Object[] logArgs = {activity.getClass().getName()};
            final ApplicationStateManager manager = mReference.get();
            if (manager != null)
            {
                manager.handleActivityPaused();
            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            CoreManager.aLog();
            Object[] logArgs = {activity.getClass().getName()};
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            CoreManager.aLog();
            Object[] logArgs = {activity.getClass().getName()};
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            CoreManager.aLog();
            Object[] logArgs = {activity.getClass().getName()};
        }
    }

    /**
     * Nested {@code ComponentCallbacks2} callback class.  To keep outer class
     * from keeping references to ComponentCallback2 objects it's simpler to
     * re-wire the real callbacks to the Manager via pass the
     * callbacks to the OnTrimMemoryCallback which implements
     * the NullSafe methods instead of having the Manager directly
     * implement the methods.
     */
    private static final class OnTrimMemoryCallback implements ComponentCallbacks2 {

        private final WeakReference<ApplicationStateManager> mReference;

        public OnTrimMemoryCallback(ApplicationStateManager manager) {
            mReference = new WeakReference<ApplicationStateManager>(manager);
        }

        @Override
        public final void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public final void onLowMemory() {
            // Any low-memory signal is forwarded without checking a level.
            final ApplicationStateManager manager = mReference.get();
            if (manager != null)
            {
                manager.notifyLowMemory();
            }
        }

        @Override
        public final void onTrimMemory(final int level)
        {
            final ApplicationStateManager manager = mReference.get();
            if (manager != null)
            {
                // Only TRIM_MEMORY_COMPLETE is treated as low memory; every other trim level is
                // ignored.
                switch(level)
                {
                    case TRIM_MEMORY_COMPLETE:
                        manager.notifyLowMemory();
                        break;

                }
            }
        }
    }

}
