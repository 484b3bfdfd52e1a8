package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

class DRMAgentServiceManager$DRMAgentServiceListenerImpl$6 extends WeakRunnable {
    // Settings used to decode string literals
    private static boolean useChars = true;
    private static char[] lookupTable = {};
    private static int charOffset = 43;
    private static boolean useBytes = true;
    final PluginAgentErrorInfo val$errorInfo;
    final DRMAgentServiceManager.DRMAgentServiceListenerImpl this$0;

    protected void safeRun(DRMAgentServiceManager.DRMAgentServiceListenerImpl listenerImpl) {
        DRMAgentServiceManager.DRMAgentServiceListenerImpl.access$7400(listenerImpl).getService().removeListener(this$0);
        DRMAgentServiceManager.DRMAgentServiceListenerImpl.access$7400(listenerImpl).setDisassociationError(new VSTBErrorInfo.Builder(val$errorInfo).setErrorDescription(decodeString(null, null, 127, "").intern()).build());
        DRMAgentServiceManager manager = (DRMAgentServiceManager) DRMAgentServiceManager.DRMAgentServiceListenerImpl.access$7500(listenerImpl).get();
        if (manager == null) {
            CoreManager.aLog();
            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decodeString(null, null, 127, "").intern());
        } else {
            DRMAgentServiceManager.access$7700(manager, DRMAgentServiceManager.DRMAgentServiceListenerImpl.access$7400(listenerImpl));
        }
    }

    @Override
    protected void safeRun(Object obj) {
        safeRun((DRMAgentServiceManager.DRMAgentServiceListenerImpl)obj);
    }

    // Decodes an obfuscated string literal by mapping each encoded value, last to first, through the lookup table
    private static String decodeString(String encodedChars, int[] encodedIndices, int offset, String encodedBytes) {
        try {
            byte[] bytes = encodedBytes != null ? encodedBytes.getBytes("") : null;
            char[] chars = encodedChars != null ? encodedChars.toCharArray() : null;
            char[] table = lookupTable;
            int shift = charOffset;
            if (useBytes) {
                int length = bytes.length;
                char[] decoded = new char[length];
                for (int i = 0; i < length; i++) {
                    decoded[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
                }
                return new String(decoded);
            }
            if (!useChars) {
                int length = encodedIndices.length;
                char[] decoded = new char[length];
                for (int i = 0; i < length; i++) {
                    decoded[i] = (char) (table[encodedIndices[length - 1 - i] - offset] - shift);
                }
                return new String(decoded);
            }
            int length = chars.length;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                decoded[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
            }
            return new String(decoded);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    DRMAgentServiceManager$DRMAgentServiceListenerImpl$6(DRMAgentServiceManager.DRMAgentServiceListenerImpl outer, DRMAgentServiceManager.DRMAgentServiceListenerImpl referent, PluginAgentErrorInfo errorInfo) {
        super(referent);
        this.this$0 = outer;
        val$errorInfo = errorInfo;
    }
}
