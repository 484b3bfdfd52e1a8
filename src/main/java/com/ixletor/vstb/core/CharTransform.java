package com.ixletor.vstb.core;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
public final class CharTransform {

    private CharTransform() {
    }

    /** Returns the given chars unchanged. */
    public static char[] transform(long key, char[] chars) {
        return chars;
    }
}
