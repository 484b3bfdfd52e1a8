package com.ixletor.core.config.exposed.util;

import android.os.Build;

/**
 * Checks of the device's Android API level.
 */
public final class AndroidApiLevelUtils {

    private AndroidApiLevelUtils() {
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isApi13() {
        return getApiLevel() >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    public static boolean isApi17() {
        return getApiLevel() >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isApi18() {
        return getApiLevel() >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isApi19() {
        return getApiLevel() >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isApi21() {
        return getApiLevel() >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isApi23M() {
        return getApiLevel() >= Build.VERSION_CODES.M;
    }
}
