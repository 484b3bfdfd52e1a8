/*
 * Registers itself for screen on and off broadcasts as soon as it is constructed, and sends each
 * broadcast to one of two abstract callbacks that subclasses implement. The registered flag,
 * checked and cleared under the object's lock, lets cleanup unregister exactly once.
 */
package com.ixletor.core.config.exposed.defaultimpl.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears the screen go on and off from the moment it is made until {@link #cleanup()}.
 */
public abstract class ScreenStateReceiver extends BroadcastReceiver {

    private final Context mContext;
    private boolean mRegistered;

    public ScreenStateReceiver(Context context) {
        // The application context is preferred, with the given context as the fallback when it is
        // null; registering and unregistering both use this one stored context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(this, filter);
        mRegistered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenTurnedOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenTurnedOff();
        }
    }

    public abstract void screenTurnedOn();

    public abstract void screenTurnedOff();

    /**
     * Stops listening; later calls do nothing.
     */
    public synchronized void cleanup() {
        // Android throws IllegalArgumentException when a receiver is unregistered twice, so the
        // flag is cleared before the unregister call.
        if (mRegistered) {
            mRegistered = false;
            mContext.unregisterReceiver(this);
        }
    }
}
