package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;

class DRMAgentServiceManager$DRMAgentServiceListenerImpl$7 extends WeakRunnable {
    final DRMAgentServiceManager.DRMAgentServiceListenerImpl this$0;

    protected void safeRun(DRMAgentServiceManager.DRMAgentServiceListenerImpl listenerImpl) {
        DRMAgentServiceManager manager = (DRMAgentServiceManager) DRMAgentServiceManager.DRMAgentServiceListenerImpl.access$7500(listenerImpl).get();
        if (manager == null) {
            CoreManager.aLog();
            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decodeString(7, '\u8904', 0).intern());
        } else {
            DRMAgentServiceManager.access$7400(manager).onDrmAgentReloadRequired(DRMAgentServiceManager.DRMAgentServiceListenerImpl.access$7400(listenerImpl).getRequest());
        }
    }

    @Override
    protected void safeRun(Object obj) {
        safeRun((DRMAgentServiceManager.DRMAgentServiceListenerImpl)obj);
    }

    // Decodes an obfuscated string literal by xor-ing table entries with a position-dependent mask and the key char
    private static String decodeString(int length, char key, int offset) {
        char buf[] = new char[length];
        for (int i = 0; i < length; i++) {
            buf[i] = (char) (int) (lookupTable[offset + i] ^ i * mask ^ key);
        }

        return new String(buf);
    }

    private static char[] lookupTable;
    private static long mask = 296336625566257460L;

    static
    {
        lookupTable = new char[] {
        };
    }

    DRMAgentServiceManager$DRMAgentServiceListenerImpl$7(DRMAgentServiceManager.DRMAgentServiceListenerImpl outer, DRMAgentServiceManager.DRMAgentServiceListenerImpl referent) {
        super(referent);
        this.this$0 = outer;
    }
}
