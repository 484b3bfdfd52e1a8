package com.ixletor.vstb.core;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
public final class CharBlockCipher {

    private CharBlockCipher() {
    }

    /** Leaves the block as it is. */
    public static void process(char[] block, int[] key, boolean flag) {
    }

    /** Returns the given chars unchanged. */
    public static char[] process(long key, char[] chars) {
        return chars;
    }
}
