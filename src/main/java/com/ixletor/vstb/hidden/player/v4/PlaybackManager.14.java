package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManagerListener;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {

    static int counterBase = 0;
    static int counterStep = 1;
    private static long decodeKey = -8434584082248350992L;
    private static char[] decodeTable;
    private VideoSessionMonitor videoSessionMonitor;
    private AudioSessionMonitor audioSessionMonitor;
    private final AtomicBoolean shutdownFlag = new AtomicBoolean(false);
    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<PlaybackControllerTerminationMonitor>();

    static final class DRMAgentServiceManagerListenerImpl implements DRMAgentServiceManagerListener {

        static int counterBase = 0;
        static int counterStep = 1;
        private static int decodeKey = 92;
        private final WeakReference<PlaybackManager> managerRef;
        private final DRMAgentServiceManager agentServiceManager;

        @Override
        public final void onDrmAgentDisassociated(final DRMAgentServiceRequest request,
                final VSTBErrorInfo failureInfo) {
            final PlaybackManager playbackManager = this.managerRef.get();
            if (playbackManager == null) {
                CoreManager.aLog();
                new StringBuilder()
                        .append(PlaybackManager.class.getSimpleName())
                        .append(decodeString(182, 0x6, true, 0x8, "").intern());
                int i = counterStep + 79;
                counterBase = i % 128;
                if (i % 2 != 0) {
                    ((DRMAgentServiceManagerListenerImpl) null).superHashCode();
                }
            } else {
                playbackManager.getMainHandler().post(new Runnable() {
                    private static int counterBase = 0;
                    private static int counterStep = 1;
                    private static char key0 = '\ud63c';
                    private static char key1 = '\u555a';
                    private static char key2 = '\u9257';
                    private static char key3 = '\u2cce';

                    @Override
                    public void run() {
                        PlaybackManagerPlayerAgentAssociator associator = toAssociator(request);
                        associator.setDRMAgentAssociationRequested(false);
                        associator.setDRMAgentService(null);
                        CoreManager.aLog();
                        new StringBuilder()
                                .append(decodeMessage("").intern()).append(associator);
                        if (associator.getPlayerInterface() != null) {
                            CoreManager.aLog();
                            new StringBuilder().append(decodeMessage("").intern()).append(associator).append(decodeMessage("").intern());
                        }
                        if (!playbackManager.shouldAbortInitialization(associator, failureInfo)) {
                            int i = counterStep + 71;
                            counterBase = i % 128;
                            playbackManager.shutdownAssociator(associator, failureInfo);
                            i = counterStep + 79;
                            counterBase = i % 128;
                        }
                    }

                    // Decodes an obfuscated string constant two characters at a time.
                    private static String decodeMessage(String str) {
                        int i = counterStep + 1;
                        counterBase = i % 128;
                        char[] toCharArray = null;
                        if (str != null) {
                            i = counterStep + 113;
                            counterBase = i % 128;
                            toCharArray = str.toCharArray();
                        }
                        char[] c2 = new char[toCharArray.length];
                        char[] block = new char[2];
                        int c = 0;
                        while (c < toCharArray.length) {
                            i = counterBase + 103;
                            counterStep = i % 128;
                            block[0] = toCharArray[c];
                            block[1] = toCharArray[c + 1];
                            BlockCipher.decryptBlock(block, key0, key1, key2, key3);
                            c2[c] = block[0];
                            c2[c + 1] = block[1];
                            c = c + 2;
                            i = counterBase + 51;
                            counterStep = i % 128;
                        }
                        // The first decoded character holds the length of the text that follows.
                        String str2 = new String(c2, 1, c2[0]);
                        i = counterStep + 61;
                        counterBase = i % 128;
                        return str2;
                    }
                });
                int i = counterStep + 93;
                counterBase = i % 128;
            }
        }

        @Override
        public final void onDrmAgentReloadRequired(DRMAgentServiceRequest request) {
            int i = counterBase + 83;
            counterStep = i % 128;
            PlaybackManager playbackManager = this.managerRef.get();
            if (playbackManager == null) {
                CoreManager.aLog();
                new StringBuilder()
                        .append(PlaybackManager.class.getSimpleName())
                        .append(decodeString(182, 0x6, true, 0x8, "").intern());
                i = counterBase + 121;
                counterStep = i % 128;
            } else {
                final DRMAgentServiceRequest request2 = request;
                final PlaybackManager playbackManager2 = playbackManager;

                playbackManager.getMainHandler().post(new Runnable() {
                    private static int counterBase = 0;
                    private static int counterStep = 1;
                    private static boolean charsMode = true;
                    private static char[] alphabet = new char[]{};
                    private static int alphabetOffset = 79;
                    private static boolean bytesMode = true;

                    @Override
                    public void run() {
                        int i = counterStep + 61;
                        counterBase = i % 128;
                        try {
                            PlaybackManagerPlayerAgentAssociator associator = toAssociator(request2);
                            if (associator == null) {
                                CoreManager.aLog();
                                new StringBuilder().append(PlaybackManagerPlayerAgentAssociator.class.getSimpleName())
                                        .append(decodeStringWithKey(null, null, 127, "").intern());
                            } else if (associator.getControllerHandler() == null) {
                                CoreManager.aLog();
                                new StringBuilder().append(PlaybackManagerControllerHandler.class.getSimpleName())
                                        .append(decodeStringWithKey(null, null, 127, "").intern());
                                i = counterBase + 67;
                                counterStep = i % 128;
                            } else {
                                playbackManager2.beginSwap(associator);
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalStateException(e);
                        }
                    }

                    // Decodes an obfuscated string constant by looking up each source value in the alphabet, last one first.
                    private static String decodeStringWithKey(String str, int[] iArr, int i, String str2) throws UnsupportedEncodingException {
                        int i2 = counterBase + 97;
                        counterStep = i2 % 128;
                        byte[] bytes = null;
                        if (str2 != null) {
                            bytes = str2.getBytes("");
                        }
                        char[] toCharArray = null;
                        if (str != null) {
                            i2 = counterBase + 95;
                            counterStep = i2 % 128;
                            toCharArray = str.toCharArray();
                        }
                        char[] cArr = alphabet;
                        int i4 = alphabetOffset;
                        if (bytesMode) {
                            int length = bytes.length;
                            char[] cArr2 = new char[length];
                            for (int i5 = 0; i5 < length; i5++) {
                                cArr2[i5] = (char) (cArr[bytes[length - 1 - i5] + i] - i4);
                            }
                            return new String(cArr2);
                        }
                        if (!charsMode) {
                            int length = iArr.length;
                            char[] cArr2 = new char[length];
                            for (int i5 = 0; i5 < length; i5++) {
                                cArr2[i5] = (char) (cArr[iArr[length - 1 - i5] - i] - i4);
                                i2 = counterStep + 41;
                                counterBase = i2 % 128;
                            }
                            return new String(cArr2);
                        }
                        i2 = counterStep + 65;
                        counterBase = i2 % 128;
                        int length = toCharArray.length;
                        char[] cArr2 = new char[length];
                        for (int i5 = 0; i5 < length; i5++) {
                            cArr2[i5] = (char) (cArr[toCharArray[length - 1 - i5] - i] - i4);
                        }
                        return new String(cArr2);
                    }
                });
            }
        }

        @Override
        public final void onDrmAgentLicenseRequested(final DRMAgentServiceRequest request) {
            int i = counterStep + 1;
            counterBase = i % 128;
            final PlaybackManager playbackManager = managerRef.get();
            if (playbackManager == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(182, 6, true, 8, "").intern());
                int i2 = counterBase + 33;
                counterStep = i2 % 128;
            } else {
                playbackManager.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackManagerPlayerAgentAssociator associator = toAssociator(request);
                        if (associator == null || associator.getControllerHandler() == null) {
                            return;
                        }
                        associator.getControllerHandler().notifyMediaLicenseRequested();
                    }
                });
            }
        }

        @Override
        public final void onDrmAgentLicenseRetrieved(final DRMAgentServiceRequest request) {
            int i = counterBase + 107;
            counterStep = i % 128;

            final PlaybackManager playbackManager = managerRef.get();
            if (playbackManager == null) {
                CoreManager.aLog();
                new StringBuilder().append(PlaybackManager.class.getSimpleName()).append(decodeString(182, 6, true, 8, "").intern());
            } else {
                playbackManager.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackManagerPlayerAgentAssociator associator = toAssociator(request);
                        if (associator == null || associator.getControllerHandler() == null) {
                            return;
                        }
                        associator.getControllerHandler().notifyMediaLicenseRetrieved();
                    }
                });
                i = counterStep + 35;
                counterBase = i % 128;
                if (i % 2 != 0) {
                    ((DRMAgentServiceManagerListenerImpl) null).superHashCode();
                }
            }
        }
    }
}
