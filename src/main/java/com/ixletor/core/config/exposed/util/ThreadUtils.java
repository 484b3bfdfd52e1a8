package com.ixletor.core.config.exposed.util;

import android.os.Looper;

/**
 * Thread helpers.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * @return whether the calling thread is the main (UI) thread
     */
    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
