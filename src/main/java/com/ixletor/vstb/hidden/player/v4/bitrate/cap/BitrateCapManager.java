/*
 * Caps playback bitrate according to the current network type and a selectable cap level.
 * newInstance reads the bitrate-caps runtime parameter, builds a configuration and registers an
 * internal playback listener. When playback reaches PREPARED, the listener records the
 * controller's maximum bitrate, applies the cap and subscribes to network changes, which reapply
 * the cap until playback stops. setBitrateCapLevel changes the level and reapplies it at once.
 * Errors while building or applying a cap are reported to the playback reference as minor errors
 * rather than thrown.
 */
package com.ixletor.vstb.hidden.player.v4.bitrate.cap;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.core.IntBlockCipher;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.bitrate.cap.BitrateCapConfiguration;
import com.ixletor.vstb.exposed.player.v4.bitrate.cap.BitrateCapConfiguration.Key;
import com.ixletor.vstb.exposed.player.v4.bitrate.cap.BitrateCapLevel;
import com.ixletor.vstb.exposed.player.v4.bitrate.cap.DefinitionNotFoundException;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorErrorCode;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class BitrateCapManager {

    /**
     * Cloned on every decodeString call, so IntBlockCipher.decrypt always receives its own copy of
     * the key.
     */
    private static int[] CIPHER_KEY = {};

    private final PlaybackControllerInternalReference playbackReference;
    private final BitrateCapConfiguration configuration;

    /**
     * Level used by resolveBitrateCap; HIGH until setBitrateCapLevel is called.
     */
    private BitrateCapLevel currentLevel = BitrateCapLevel.HIGH;
    /**
     * Fallback cap when the configuration has no entry for the network key and level. It stays
     * Integer.MAX_VALUE until updateMaxBitrate runs on PREPARED, so before then a missing entry
     * sets no real upper bound.
     */
    private int maxBitrate = Integer.MAX_VALUE;

    /**
     * Returns null when the runtime parameter is absent, or when parsing it throws a
     * RuntimeException, which is first reported as a minor error. Callers must handle a null
     * manager.
     */
    public static BitrateCapManager newInstance (PlaybackControllerInternalReference reference) {
        BitrateCapManager newInstance = null;
        final Object capConfiguration = LibraryManager.getInstance().getConfiguration().getRuntimeParameter(LibraryConfiguration.RuntimeKey.PLAYBACK_BITRATE_CAPS);
        if (capConfiguration != null) {
            try {
                newInstance = new BitrateCapManager(reference, BitrateCapConfiguration.fromObject(capConfiguration));
            } catch (RuntimeException e) {
                reportError(e, reference);
            }
        }
        return newInstance;
    }

    private BitrateCapManager (PlaybackControllerInternalReference reference, BitrateCapConfiguration configuration) {
        this.playbackReference = reference;
        this.configuration = configuration;
        // The listener holds this manager only through a WeakReference, so registering it does not
        // keep the manager reachable. Once the manager is collected, the listener's callbacks skip
        // all cap work.
        this.playbackReference.addInternalListener(new BitrateCapPlaybackControllerListener(new WeakReference<>(this)));
    }

    /**
     * The level is stored even when the cap cannot be applied now (no network, or playback not
     * loaded). In that case it takes effect on the next PREPARED or network change.
     */
    public void setBitrateCapLevel (BitrateCapLevel newLevel) {
        CoreManager.aLog();
        decodeString(new int[26], 50).intern();
        currentLevel = newLevel;
        applyBitrateCap();
    }

    private void applyBitrateCap () {
        CoreManager.aLog();
        // A null key means no network access, so nothing is applied. Any unmapped status throws
        // here, outside the try below, and the exception reaches the caller.
        final Key networkKey = currentNetworkKey();
        if (networkKey == null) {
            CoreManager.aLog();
            decodeString(new int[44], 88).intern();
            return;
        }

        // Only a loaded controller gets a threshold. Resolution and threshold errors are reported
        // instead of propagated, so setBitrateCapLevel and listener callbacks do not throw them.
        if (isPlaybackLoaded()) {
            try {
                applyBitrateThreshold(resolveBitrateCap(networkKey));
            } catch (RuntimeException e) {
                reportError(e, playbackReference);
            }
        } else {
            CoreManager.aLog();
            decodeString(new int[40], 79).intern();
        }
    }

    private static void reportError (RuntimeException e, PlaybackControllerInternalReference reference) {
        reference.notifyOfMinorError(buildMinorError(e));
        CoreManager.aLog();
        ExceptionUtils.getStackTrace(e);
    }

    private static PlaybackMinorError buildMinorError (RuntimeException e) {
        return new PlaybackMinorError.Builder(PlaybackMinorErrorCode.UNKNOWN)
            .setErrorDescription(decodeString(new int[18], 36).intern())
            .setException(e)
            .build();
    }

    /**
     * False when the reference currently holds no controller.
     */
    private boolean isPlaybackLoaded () {
        boolean loaded = false;

        final PlaybackController playbackController = playbackReference.getPlaybackController();
        if (playbackController != null) {
            loaded = playbackController.getState().isLoadedState();
        }

        return loaded;
    }

    private void applyBitrateThreshold (int bitrate) {
        final PlaybackController playbackController = playbackReference.getPlaybackController();
        if (playbackController != null) {
            CoreManager.aLog();
            decodeString(new int[20], 37).intern();
            // Keeps the controller's existing minimum bitrate and replaces only the upper bound.
            playbackController.setBitrateThreshold(playbackController.getPlaybackProperties().getMinBitrate(), bitrate);
        } else {
            CoreManager.aLog();
            decodeString(new int[40], 79).intern();
        }
    }

    /**
     * For example, WIFI_CAPS at a level with no definition yields maxBitrate; if that was 8000000
     * at PREPARED, the threshold reverts to the full range up to 8000000.
     */
    private int resolveBitrateCap (Key key) {
        int bitrateCap;
        try {
            bitrateCap = configuration.getBitrateCap(key, currentLevel);
        } catch (DefinitionNotFoundException e) {
            bitrateCap = maxBitrate;
        }
        return bitrateCap;
    }

    private Key currentNetworkKey () {
        final Key key;
        final NetworkStatus currentNetworkStatus =
            LibraryManager.getInstance().getNetworkManager().getNetworkStatus();

        // Maps network status to a configuration key: cellular, ethernet and Wi-Fi each have their
        // own key, and no access maps to null.
        switch (currentNetworkStatus) {
            case NO_NETWORK_ACCESS:
                key = null;
                break;

            case CELL_NETWORK_ACCESS:
                key = Key.CELLULAR_CAPS;
                break;

            case ETHERNET_NETWORK_ACCESS:
                key = Key.ETHERNET_CAPS;
                break;

            case WIFI_NETWORK_ACCESS:
                key = Key.WIFI_CAPS;
                break;

            default:
                throw new IllegalArgumentException(String.format(decodeString(new int[12], 24).intern(), currentNetworkStatus.name()));
        }

        return key;
    }

    /**
     * If no controller is present, maxBitrate keeps its previous value. Otherwise it takes the
     * controller's property, so later fallbacks follow the loaded content.
     */
    private void updateMaxBitrate () {
        final PlaybackController playbackController = playbackReference.getPlaybackController();
        if (playbackController == null) {
            CoreManager.aLog();
            decodeString(new int[44], 85).intern();
        } else {
            maxBitrate = playbackController.getPlaybackProperties().getMaxBitrate();
            CoreManager.aLog();
            decodeString(new int[16], 29).intern();
        }
    }

    // Decodes an obfuscated string constant, two packed ints per four chars.
    private static String decodeString (int[] data, int length) {
        // Each int supplies two chars, the high 16 bits first and then the low 16. Two ints form a
        // four-char block that is decrypted and copied to the result. data.length must be even
        // because index + 1 is read. For example, 26 ints give 52 chars, and a length of 50 keeps
        // the first 50.
        char[] block = new char[4];
        char[] result = new char[data.length << 1];
        int[] key = (int[]) CIPHER_KEY.clone();
        int index = 0;
        while (index < data.length) {
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            block[2] = (char) (data[index + 1] >> 16);
            block[3] = (char) data[index + 1];
            IntBlockCipher.decrypt(block, key, false);
            result[index << 1] = block[0];
            result[(index << 1) + 1] = block[1];
            result[(index << 1) + 2] = block[2];
            result[(index << 1) + 3] = block[3];
            index += 2;
        }
        return new String(result, 0, length);
    }

    static class BitrateCapPlaybackControllerListener extends PlaybackControllerListenerModel {

        private static long STRING_SEED = 4480509922213490696L;
        /**
         * Table read by decodeText; the two calls use offsets 0 to 52 and 53 to 120, which fills
         * all 121 slots.
         */
        private static char[] ENCODED_CHARS = new char[121];

        private final WeakReference<BitrateCapManager> managerRef;

        private BitrateCapPlaybackControllerListener (WeakReference<BitrateCapManager> reference) {
            this.managerRef = reference;
        }

        @Override
        public void onStateChanged (PlaybackControllerState newState) {
            // Only PREPARED triggers cap work; every other state is ignored.
            switch (newState) {
                case PREPARED:
                    CoreManager.aLog();
                    decodeText(53, '\0', 0).intern();
                    attachManager();
                    break;
            }
        }

        /**
         * updateMaxBitrate must run before applyBitrateCap so the fallback reflects the prepared
         * controller. The network subscription comes last, so later status changes reapply the
         * cap.
         */
        private void attachManager () {
            final BitrateCapManager manager = managerRef.get();
            if (manager == null) {
                CoreManager.aLog();
                decodeText(68, '\ub092', 53).intern();
            } else {
                manager.updateMaxBitrate();
                manager.applyBitrateCap();
                LibraryManager.getInstance().getNetworkManager().addNetworkConnectivityListener(networkListener);
            }
        }

        @Override
        public void onPlaybackStopped (PlaybackStopReason reason, long millisecond) {
            // Unsubscribes on every stop; a later PREPARED subscribes again through attachManager.
            LibraryManager.getInstance().getNetworkManager().removeNetworkConnectivityListener(networkListener);
        }

        // Decodes an obfuscated string constant from the encoded char table.
        private static String decodeText (int length, char mask, int offset) {
            char[] chars = new char[length];
            for (int index = 0; index < length; index++) {
                // Multiplication binds tighter than XOR, so index * STRING_SEED is computed as a
                // long, XORed with the table char and the mask, then cast to char, which keeps the
                // low 16 bits.
                chars[index] = (char) (ENCODED_CHARS[offset + index] ^ index * STRING_SEED ^ mask);
            }
            return new String(chars);
        }

        private final NetworkConnectivityListener networkListener = new NetworkConnectivityListener() {
                @Override
            public void onNetworkStatusChanged (NetworkStatus status) {
                // Reapplies the cap on each status change, using the level and fallback already
                // stored in the manager.
                if (managerRef.get() != null) {
                    managerRef.get().applyBitrateCap();
                }
            }
        };
    }
}
