/*
 * Keeps a foreground flag that tests set by hand, in place of real app-state tracking, on top of
 * ApplicationStateManager with the caller's scheduled pool. setAppInForeground calls the matching
 * notify method, and each override writes the flag before it calls the base class.
 */
package com.ixletor.core.config.exposed.mockimpl;

import com.ixletor.core.config.exposed.appstate.ApplicationStateManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class MockAppBackgroundStateManager extends ApplicationStateManager {
    private boolean mIsAppInForeground = false;

    public MockAppBackgroundStateManager(ScheduledThreadPoolExecutor threadPool) {
        super(threadPool);
    }

    @Override
    public boolean isAppInForeground() {
        return mIsAppInForeground;
    }

    public void setAppInForeground(boolean isInForeground) {
        mIsAppInForeground = isInForeground;

        if (mIsAppInForeground) {
            notifyAppMovedToForeground();
        } else {
            notifyAppPushedToBackground();
        }
    }

    @Override
    protected void notifyAppMovedToForeground() {
        // The flag is written before super runs, so anything the base notification triggers
        // already reads the new state.
        mIsAppInForeground = true;
        super.notifyAppMovedToForeground();
    }

    @Override
    protected void notifyAppPushedToBackground() {
        mIsAppInForeground = false;
        super.notifyAppPushedToBackground();
    }
}
