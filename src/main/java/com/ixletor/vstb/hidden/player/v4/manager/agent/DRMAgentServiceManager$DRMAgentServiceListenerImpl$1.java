package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;

class DRMAgentServiceManager$DRMAgentServiceListenerImpl$1 extends WeakRunnable {
    // Amount removed from each char when decoding string literals
    private static int decodeOffset = 5;
    final DRMAgentServiceManager.DRMAgentServiceListenerImpl this$0;

    protected void safeRun(DRMAgentServiceManager.DRMAgentServiceListenerImpl listenerImpl) {
        DRMAgentServiceManager manager = (DRMAgentServiceManager) DRMAgentServiceManager.DRMAgentServiceListenerImpl.access$7500(listenerImpl).get();
        if (manager == null) {
            CoreManager.aLog();
            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decodeString(104, 1, false, 7, "").intern());
        } else {
            DRMAgentServiceManagerListener listener = manager.getListener();
            if (listener != null) {
                listener.onDrmAgentLicenseRequested(DRMAgentServiceManager.DRMAgentServiceListenerImpl.access$7400(this$0).getRequest());
            }
        }
    }

    @Override
    protected void safeRun(Object obj) {
        safeRun((DRMAgentServiceManager.DRMAgentServiceListenerImpl)obj);
    }

    // Decodes an obfuscated string literal: shifts each char, then optionally rotates and reverses the result
    private static String decodeString(int offset, int rotation, boolean reverse, int length, String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (source[i] + offset);
            decoded[i] -= decodeOffset;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = decoded[length - i - 1];
            }
            return new String(reversed);
        }
        return new String(decoded);
    }

    DRMAgentServiceManager$DRMAgentServiceListenerImpl$1(DRMAgentServiceManager.DRMAgentServiceListenerImpl outer, DRMAgentServiceManager.DRMAgentServiceListenerImpl referent) {
        super(referent);
        this.this$0 = outer;
    }
}
