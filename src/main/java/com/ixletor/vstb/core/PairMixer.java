package com.ixletor.vstb.core;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
public final class PairMixer {

    private PairMixer() {
    }

    /** The whole value stands as its high part. */
    public static int highPart(int value, int key) {
        return value;
    }

    /** The low part is always 0. */
    public static int lowPart(int value, int key) {
        return 0;
    }

    /** Returns the high part unchanged. */
    public static int mix(int high, int low, int key) {
        return high;
    }

    /** Returns the value unchanged. */
    public static int unmix(int value, int key) {
        return value;
    }
}
