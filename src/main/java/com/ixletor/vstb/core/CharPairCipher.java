package com.ixletor.vstb.core;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
public final class CharPairCipher {

    private CharPairCipher() {
    }

    /** Leaves the pair as it is. */
    public static void decodePair(char[] pair, long k1, long k2, long k3, long k4) {
    }
}
