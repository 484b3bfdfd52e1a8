/*
 * Shared sizing constants for the local server's handler ring and decrypting reads.
 */
package com.ixletor.hidden.drm.server;

public class PlayerConfiguration
{

    /**
     * Two slots, so each new connection kills the handler from two connections earlier.
     */
    public static final int NUMBER_OF_SOCKET_HANDLERS = 2;
    public static final int READ_SIZE = 65536;
    /**
     * Each full read advances the block count by 65536 / 16 = 4096.
     */
    public static final int BLOCK_SIZE = 16;

}
