package com.ixletor.vstb.core;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
public final class BlockCipher {

    private BlockCipher() {
    }

    /** Leaves the block as it is. */
    public static void decrypt(char[] block, long k1, long k2, long k3, long k4) {
    }

    /** Leaves the block as it is. */
    public static void decryptBlock(char[] block, long k1, long k2, long k3, long k4) {
    }

    /** Leaves the block as it is. */
    public static void process(char[] block, long k1, long k2, long k3, long k4) {
    }

    /** Leaves the block as it is. */
    public static void transform(char[] block, long k1, long k2, long k3, long k4) {
    }
}
