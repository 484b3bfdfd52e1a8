package com.ixletor.vstb.core;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
public final class CharArrayCipher {

    private CharArrayCipher() {
    }

    /** Returns the given chars unchanged. */
    public static char[] decrypt(long key, char[] chars) {
        return chars;
    }
}
