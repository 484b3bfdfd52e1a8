package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManagerListener;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {
    static int flowCounter = 0;
    private static long decoderSeed = -8434584082248350992L;
    private static char[] decoderTable;
    private AudioSessionMonitor audioSessionMonitor;
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();

    static final class DRMAgentServiceManagerListenerImpl implements
            DRMAgentServiceManagerListener {

        static int flowIndex = 0;
        static int flowParity = 1;
        private static int decodeOffset = 92;
        private final WeakReference<PlaybackManager> managerRef;
        private final DRMAgentServiceManager agentServiceManager;

        @Override
        public final void onShutdown() {

            PlaybackManager manager = this.managerRef.get();
            if (manager == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName())
                        .append(decodeString(182, 6, true, 8, "").intern());
                return;
            }

            final PlaybackManager captured = manager;
            manager.agentAssociator.post(new Runnable() {
                private boolean useChars = true;
                private char[] indexTable = {};
                private int decodeShift = 23;
                private boolean useBytes = true;

                @Override
                public void run() {
                    DRMAgentServiceManagerListenerImpl.this.agentServiceManager.setListener(null);
                    final DRMAgentPluginInterface pluginInterface = DRMAgentServiceManagerListenerImpl.this.agentServiceManager
                            .getAgentPluginInterface();

                    CoreManager.aLog();
                    new StringBuilder()
                            .append(decodeIndexed(null, null, 127, "").intern())
                            .append(pluginInterface.getId())
                            .append(decodeIndexed(null, null, 127, "").intern())
                            .append(pluginInterface.getVersion())
                            .append(decodeIndexed(null, null, 127, "").intern());

                    captured.listenerModel.onDrmAgentPluginUnregistered(pluginInterface);
                }

                // Decodes a string by looking up each code, read back to front, in the index table.
                private String decodeIndexed(String chars, int[] codes, int offset, String encoded) {
                    byte[] bytes;
                    try {
                        bytes = encoded != null ? encoded.getBytes("") : null;
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                    char[] source = chars != null ? chars.toCharArray() : null;
                    char[] table = indexTable;
                    int shift = decodeShift;
                    if (useBytes) {
                        int length = bytes.length;
                        char[] decoded = new char[length];
                        for (int i = 0; i < length; i++) {
                            decoded[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
                        }
                        return new String(decoded);
                    }
                    if (!useChars) {
                        int length = codes.length;
                        char[] decoded = new char[length];
                        for (int i = 0; i < length; i++) {
                            decoded[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
                        }
                        return new String(decoded);
                    }
                    int length = source.length;
                    char[] decoded = new char[length];
                    for (int i = 0; i < length; i++) {
                        decoded[i] = (char) (table[source[length - 1 - i] - offset] - shift);
                    }
                    return new String(decoded);
                }
            });
        }

        // Decodes a string by shifting each char, rotating the result and optionally reversing it.
        private static String decodeString(int shift, int rotation, boolean reverse, int length, String encoded) {
            char[] source = encoded != null ? encoded.toCharArray() : null;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                decoded[i] = (char) (source[i] + shift);
                decoded[i] -= decodeOffset;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                System.arraycopy(copy, rotation, decoded, 0, length - rotation);
            }
            char[] result;
            if (reverse) {
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = decoded[length - i - 1];
                }
            } else {
                result = decoded;
            }
            return new String(result);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
