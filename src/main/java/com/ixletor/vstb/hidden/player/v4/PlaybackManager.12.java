package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManagerListener;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequest;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManagerListener;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public class PlaybackManager {
    // Branch counters and string decoding data used by the other members of this class.
    static int flowIndex = 0;
    static int flowParity = 1;
    private static long stringKey = -8434584082248350992L;
    private static char[] stringTable;

    private AudioSessionMonitor audioSessionMonitor;
    private VideoSessionMonitor videoSessionMonitor;

    static final class PlayerRequestManagerListenerImpl implements PlayerRequestManagerListener {
        // Branch counters used by the other members of this class.
        private static int listenerFlowIndex = 0;
        private static int listenerFlowParity = 1;
        // Key of the XOR string decoding in decodeString.
        private static long listenerStringKey = 1895404590080836691L;
        private final PlayerRequestManager playerRequestManager;
        private final WeakReference<PlaybackManager> managerRef;

        @Override
        public final void onPlayerPrepared(PlayerRequest request, PlayerInterface playerInterface) {
            PlaybackManager manager = managerRef.get();

            if (manager != null) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString("").intern()).append(request);

                manager.threadPool.post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(request)) {
                    @Override
                    protected void safeRun(PlaybackManagerPlayerAgentAssociator associator) {
                        manager.handlePlayerPrepared(associator);
                    }
                });
            } else {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName())
                        .append(decodeString("").intern());
            }
        }

        @Override
        public final void onMediaDescriptorAvailable(
            final PlayerRequest request,
            final MediaPlaylist mediaPlaylist) {

            PlaybackManager manager = managerRef.get();

            if (manager != null) {
                manager.threadPool.post(new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(request)) {
                    @Override
                    protected void safeRun(PlaybackManagerPlayerAgentAssociator associator) {
                        PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
                        if (controllerHandler != null) {
                            controllerHandler.notifyMediaDescriptorAvailable(mediaPlaylist);
                        }
                    }
                });
            } else {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName())
                        .append(decodeString("").intern());
            }

        }

        @Override
        public final void onPlayerDisassociated(final PlayerRequest request, final VSTBErrorInfo error) {
            PlaybackManager manager = managerRef.get();

            if (manager != null) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString("").intern()).append(request)
                        .append(decodeString("").intern()).append(error);

                WeakRunnable<PlaybackManagerPlayerAgentAssociator> shutdownAssociator =
                    new WeakRunnable<PlaybackManagerPlayerAgentAssociator>(getAssociator(request)) {
                    // Source table of the masked string decoding in decodeMasked.
                    private static char[] maskTable = {};

                    @Override
                    public void safeRun(PlaybackManagerPlayerAgentAssociator associator) {
                        associator.setPlayerAssociationRequested(false);
                        associator.setPlayerInterface(null);

                        CoreManager.aLog();
                        new StringBuilder().append(decodeMasked(true, "", new int[]{}).intern()).append(associator)
                                .append(decodeMasked(true, "", new int[]{}).intern()).append(error);

                        if (associator.getDrmAgentShutdownWaitHandler() != null) {
                            CoreManager.aLog();
                            new StringBuilder().append(decodeMasked(true, "", new int[]{}).intern()).append(associator);
                            associator.getDrmAgentShutdownWaitHandler().complete(null);
                        } else {
                            manager.shutdownAssociator(associator, error);
                        }

                    }

                    // params: table offset, length, value to subtract, rotation; the mask adds one bit per char.
                    private static String decodeMasked(boolean reverse, String mask, int[] params) {
                        byte[] maskBytes;
                        try {
                            maskBytes = mask != null ? mask.getBytes("") : null;
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalStateException(e);
                        }
                        int offset = params[0];
                        int length = params[1];
                        int delta = params[2];
                        int rotation = params[3];
                        char[] chars = new char[length];
                        System.arraycopy(maskTable, offset, chars, 0, length);
                        if (maskBytes != null) {
                            char[] decoded = new char[length];
                            char previous = '\0';
                            for (int i = 0; i < length; i++) {
                                if (maskBytes[i] == 1) {
                                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                                } else {
                                    decoded[i] = (char) ((chars[i] << 1) - previous);
                                }
                                previous = decoded[i];
                            }
                            chars = decoded;
                        }
                        if (rotation > 0) {
                            char[] copy = new char[length];
                            System.arraycopy(chars, 0, copy, 0, length);
                            System.arraycopy(copy, 0, chars, length - rotation, rotation);
                            System.arraycopy(copy, rotation, chars, 0, length - rotation);
                        }
                        if (reverse) {
                            char[] reversed = new char[length];
                            for (int i = 0; i < length; i++) {
                                reversed[i] = chars[length - i - 1];
                            }
                            chars = reversed;
                        }
                        if (delta > 0) {
                            for (int i = 0; i < length; i++) {
                                chars[i] -= delta;
                            }
                        }
                        return new String(chars);
                    }
                };
                manager.threadPool.post(shutdownAssociator);
            } else {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName())
                        .append(decodeString("").intern());
            }

        }

        @Override
        public final void onShutdown() {
            PlaybackManager manager = managerRef.get();

            if (manager != null) {
                CoreManager.aLog();
                decodeString("").intern();

                manager.threadPool.post(new Runnable() {
                    // Shift removed from every char in decodeShifted.
                    private static int baseShift = 38;

                    @Override
                    public void run() {
                        playerRequestManager.setListener(null);

                        PlayerPluginInterface pluginInterface = playerRequestManager.getPlayerPluginInterface();

                        CoreManager.aLog();
                        new StringBuilder().append(decodeShifted(130, 5, true, 27, "").intern())
                                .append(pluginInterface.getId())
                                .append(decodeShifted(85, 1, false, 1, "").intern())
                                .append(pluginInterface.getVersion())
                                .append(decodeShifted(128, 25, false, 25, "").intern());

                        manager.listenerModel.onPlayerPluginUnregistered(pluginInterface);
                    }

                    // Shifts each char, then rotates and optionally reverses the result.
                    private static String decodeShifted(int shift, int rotation, boolean reverse, int length, String source) {
                        char[] chars = source != null ? source.toCharArray() : null;
                        char[] shifted = new char[length];
                        for (int i = 0; i < length; i++) {
                            shifted[i] = (char) (chars[i] + shift);
                            shifted[i] -= baseShift;
                        }
                        if (rotation > 0) {
                            char[] copy = new char[length];
                            System.arraycopy(shifted, 0, copy, 0, length);
                            System.arraycopy(copy, 0, shifted, length - rotation, rotation);
                            System.arraycopy(copy, rotation, shifted, 0, length - rotation);
                        }
                        char[] result;
                        if (reverse) {
                            result = new char[length];
                            for (int i = 0; i < length; i++) {
                                result[i] = shifted[length - i - 1];
                            }
                        } else {
                            result = shifted;
                        }
                        return new String(result);
                    }
                });
            } else {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName())
                        .append(decodeString("").intern());
            }
        }

        // The first char is the seed; every further char is XORed with its index times the seed and the key.
        private static String decodeString(String source) {
            char[] chars = source != null ? source.toCharArray() : null;
            char seed = chars[0];
            char[] result = new char[chars.length - 1];
            for (int i = 1; i < chars.length; i++) {
                result[i - 1] = (char) (int) (chars[i] ^ i * seed ^ listenerStringKey);
            }
            return new String(result);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    static final class DRMAgentServiceManagerListenerImpl implements DRMAgentServiceManagerListener {
        // Branch counters and string decoding key used by the other members of this class.
        static int agentFlowIndex = 0;
        static int agentFlowParity = 1;
        private static int agentStringKey = 92;
        private final WeakReference<PlaybackManager> managerRef;
        private final DRMAgentServiceManager agentServiceManager;

        private DRMAgentServiceManagerListenerImpl(PlaybackManager manager, DRMAgentServiceManager agentServiceManager) {
            managerRef = new WeakReference<>(manager);
            this.agentServiceManager = agentServiceManager;
        }

        static PlaybackManagerPlayerAgentAssociator toAssociator(DRMAgentServiceRequest serviceRequest) {
            return (PlaybackManagerPlayerAgentAssociator) serviceRequest;
        }

    }
}
