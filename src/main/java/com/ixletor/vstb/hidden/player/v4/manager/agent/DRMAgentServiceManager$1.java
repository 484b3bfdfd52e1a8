package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.core.BlockCipher;

class DRMAgentServiceManager$1 implements FutureWaitHandler<Void> {
    // Key used to decode string literals
    private static char key0 = '\u3de2';
    private static char key1 = '\u0a6e';
    private static char key2 = '\u2b52';
    private static char key3 = '\ude8a';
    final DRMAgentServiceManager this$0;
    final DRMAgentServiceStateTracker val$tracker;

    public void complete(Void r) {
        DRMAgentServiceManager.access$7900(this$0).post(new Runnable() {
            public void run() {
                CoreManager.aLog();
                new StringBuilder().append(decodeString("").intern()).append(val$tracker);
                val$tracker.getService().close();
            }
        });
    }

    // Decodes an obfuscated string literal two chars at a time; the first decoded char holds the text length
    private static String decodeString(String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = new char[source.length];
        char[] block = new char[2];
        for (int i = 0; i < source.length; i += 2) {
            block[0] = source[i];
            block[1] = source[i + 1];
            BlockCipher.decryptBlock(block, key0, key1, key2, key3);
            decoded[i] = block[0];
            decoded[i + 1] = block[1];
        }
        return new String(decoded, 1, decoded[0]);
    }

    DRMAgentServiceManager$1(DRMAgentServiceManager manager, DRMAgentServiceStateTracker tracker) {
        this$0 = manager;
        val$tracker = tracker;
    }
}
