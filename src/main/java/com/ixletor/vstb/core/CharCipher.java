package com.ixletor.vstb.core;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
public final class CharCipher {

    private CharCipher() {
    }

    /** Returns the given chars unchanged. */
    public static char[] decode(long key, char[] chars) {
        return chars;
    }

    /** Returns the given chars unchanged. */
    public static char[] decrypt(long key, char[] chars) {
        return chars;
    }

    /** Returns the given chars unchanged. */
    public static char[] decipher(long key, char[] chars) {
        return chars;
    }

    /** Returns the given chars unchanged. */
    public static char[] transform(long key, char[] chars) {
        return chars;
    }
}
