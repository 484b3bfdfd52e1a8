// Stand-in for the New Relic Android agent's ApplicationStateMonitor (com.newrelic.agent.android.background),
// a reporting service that can't be had here. Counts the started UI components to know whether the
// app is in the foreground.
package com.newrelic.agent.android.background;

public final class ApplicationStateMonitor {

    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();

    private int startedCount;

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted() {
        startedCount++;
    }

    public synchronized void activityStopped() {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    public synchronized boolean isForegrounded() {
        return startedCount > 0;
    }
}
