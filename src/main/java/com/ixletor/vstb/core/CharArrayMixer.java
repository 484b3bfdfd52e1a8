package com.ixletor.vstb.core;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
public final class CharArrayMixer {

    private CharArrayMixer() {
    }

    /** Leaves both arrays as they are. */
    public static void mix(char[] first, char[] second, int index) {
    }
}
