package com.Prilano.OnDemand.common;

/**
 * Whether an activity of the app is started; CommonApplication keeps it current.
 */
public class ForegroundStateProvider {

    private volatile boolean appInForeground;

    public boolean isAppInForeground() {
        return appInForeground;
    }

    void setAppInForeground(boolean appInForeground) {
        this.appInForeground = appInForeground;
    }
}
