// Stand-in for ExoPlayer's Assertions, as repackaged under com.ixletor.google.android.exoplayer.util.
package com.ixletor.google.android.exoplayer.util;

public final class Assertions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    private Assertions() {
    }
}
