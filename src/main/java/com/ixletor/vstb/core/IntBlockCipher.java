package com.ixletor.vstb.core;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
public final class IntBlockCipher {

    private IntBlockCipher() {
    }

    /** Leaves the block as it is. */
    public static void process(char[] block, int[] key, boolean flag) {
    }

    /** Leaves the block as it is. */
    public static void processBlock(char[] block, int[] key, boolean flag) {
    }

    /** Leaves the block as it is. */
    public static void decrypt(char[] block, int[] key, boolean flag) {
    }

    /** Leaves the block as it is. */
    public static void decryptBlock(char[] block, int[] key, boolean flag) {
    }
}
