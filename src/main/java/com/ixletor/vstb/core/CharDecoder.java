package com.ixletor.vstb.core;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
public final class CharDecoder {

    private CharDecoder() {
    }

    /** Returns the given chars unchanged. */
    public static char[] decode(long key, char[] chars) {
        return chars;
    }
}
