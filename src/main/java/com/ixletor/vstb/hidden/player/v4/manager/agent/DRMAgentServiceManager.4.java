package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.core.IntBlockCipher;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Set;

public class DRMAgentServiceManager
{
    // Counters advanced on each call; they have no other effect.
    static int controlFlowIndex = 0;
    static int controlFlowState = 1;
    private static long decodeKey = 2784505499108924846L;
    private static char[] encodedChars;

    // Decodes a string from the shared character table with an XOR mask.
    private static String decodeXor(int length, char mask, int offset)
    {
        char[] cs = new char[length];
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = controlFlowIndex + 111;
            controlFlowState = i3 % 128;
            cs[i2] = (char) (int) (encodedChars[offset + i2] ^ i2 * decodeKey ^ mask);
        }
        String s = new String(cs);
        int i3 = controlFlowIndex + 3;
        controlFlowState = i3 % 128;
        return s;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    static class DRMAgentServiceListenerImpl implements DRMAgentServiceListener
    {
        static int flowIndex = 0;
        static int flowState = 1;
        private static char[] charTable = {};
        final DRMAgentServiceStateTracker stateTracker;
        final WeakReference<DRMAgentServiceManager> managerRef;

        private DRMAgentServiceListenerImpl(DRMAgentServiceStateTracker stateTracker, DRMAgentServiceManager manager)
        {
            this.stateTracker = stateTracker;
            this.managerRef = new WeakReference<DRMAgentServiceManager>(manager);
        }

        @Override
        public void onDrmAgentLicenseRequestStarted()
        {
            int i = flowState + 43;
            flowIndex = i % 128;
            final DRMAgentServiceManager m = this.managerRef.get();
            if (m == null) {
                CoreManager.aLog();
                new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                        .append(decodeString(false, "", new int[]{}).intern());
                int i1 = flowIndex + 45;
                flowState = i1 % 128;
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(true, "", new int[]{}).intern()).append(this.stateTracker);
                m.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    @Override
                    protected void safeRun(DRMAgentServiceListenerImpl self)
                    {
                        final DRMAgentServiceManager m = self.managerRef.get();
                        if (m == null) {
                            CoreManager.aLog();
                        } else {
                            final DRMAgentServiceManagerListener l = m.getListener();
                            if (l != null) {
                                l.onDrmAgentLicenseStarted(self.stateTracker.getRequest());
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onDrmAgentLicenseAcquired()
        {
            int i = flowState + 33;
            flowIndex = i % 128;
            final DRMAgentServiceManager m = this.managerRef.get();
            if (m == null) {
                CoreManager.aLog();
                new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                        .append(decodeString(false, "", new int[]{}).intern());
                int i1 = flowState + 59;
                flowIndex = i1 % 128;
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(true, null, new int[]{}).intern()).append(this.stateTracker);
                m.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    private static int runIndex = 0;
                    private static int runState = 1;
                    private static int[] blockKey = {};

                    @Override
                    protected void safeRun(DRMAgentServiceListenerImpl self)
                    {
                        int i = runIndex + 29;
                        runState = i % 128;
                        final DRMAgentServiceManager m = self.managerRef.get();
                        if (m == null) {
                            CoreManager.aLog();
                            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                                    .append(decodeBlocks(new int[]{}, 7).intern());
                        } else {
                            final DRMAgentServiceManagerListener l = m.getListener();
                            if (l != null) {
                                int i1 = runState + 107;
                                runIndex = i1 % 128;
                                l.onDrmAgentLicenseRetrieved(DRMAgentServiceListenerImpl.this.stateTracker.getRequest());
                            }
    
                            if (m.activeStateTrackers.contains(DRMAgentServiceListenerImpl.this.stateTracker) == false) {
                                int i1 = runState + 13;
                                runIndex = i1 % 128;
                                m.prepareTracker(DRMAgentServiceListenerImpl.this.stateTracker);
                            }
    
                        }
                    }

                    // Decodes a string stored as pairs of ints, two chars per int.
                    private static String decodeBlocks(int[] blocks, int length)
                    {
                        int i1 = runState + 27;
                        runIndex = i1 % 128;
                        char[] cs = new char[4];
                        char[] cs1 = new char[blocks.length << 1];
                        int[] key = (int[]) blockKey.clone();
                        for (int i2 = 0; i2 < blocks.length; i2 += 2) {
                            int i3 = runIndex + 67;
                            runState = i3 % 128;
                            cs[0] = (char) (blocks[i2] >> 16);
                            cs[1] = (char) blocks[i2];
                            cs[2] = (char) (blocks[i2 + 1] >> 16);
                            cs[3] = (char) blocks[i2 + 1];
                            IntBlockCipher.process(cs, key, false);
                            cs1[i2 << 1] = cs[0];
                            cs1[(i2 << 1) + 1] = cs[1];
                            cs1[(i2 << 1) + 2] = cs[2];
                            cs1[(i2 << 1) + 3] = cs[3];
                        }
                        return new String(cs1, 0, length);
                    }
                });
            }
        }

        @Override
        public void onDrmAgentLicenseFailed(final PluginAgentErrorInfo errorInfo)
        {
            int i = flowState + 77;
            flowIndex = i % 128;
            final DRMAgentServiceManager m = this.managerRef.get();
            if (m == null) {
                CoreManager.aLog();
                new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                        .append(decodeString(false, "", new int[]{}).intern());
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(false, "", new int[]{}).intern()).append(this.stateTracker)
                        .append(decodeString(false, "", new int[]{}).intern()).append(errorInfo);
                m.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    private static int runIndex = 0;
                    private static int runState = 1;
                    private static boolean useChars = true;
                    private static char[] alphabet = {};
                    private static int charShift = 198;
                    private static boolean useBytes = true;

                    @Override
                    protected void safeRun(DRMAgentServiceListenerImpl self)
                    {
                        int i2 = runState + 89;
                        runIndex = i2 % 128;
                        self.stateTracker.getService().removeListener(DRMAgentServiceListenerImpl.this);

                        final DRMAgentServiceManager m = self.managerRef.get();
                        if (m == null) {
                            CoreManager.aLog();
                            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                                    .append(decodeIndexed(null, null, 127, "").intern());
                            return;
                        }
                        m.failTracker(self.stateTracker,
                                new VSTBErrorInfo.Builder(errorInfo).setErrorDescription(
                                        decodeIndexed(null, null, 127, "").intern()).build());
                        int i3 = runState + 109;
                        runIndex = i3 % 128;
                    }

                    // Decodes a string by looking up its reversed indices in the alphabet.
                    private static String decodeIndexed(String chars, int[] indices, int offset, String encoded)
                    {
                        int i1 = 0;
                        byte[] bs;
                        if (encoded != null) {
                            int i2 = runState + 9;
                            runIndex = i2 % 128;
                            try {
                                bs = encoded.getBytes("");
                            } catch (UnsupportedEncodingException e) {
                                throw DRMAgentServiceManager.<RuntimeException>sneakyThrow(e);
                            }
                        } else {
                            bs = null;
                        }
                        char[] cs = chars != null ? chars.toCharArray() : null;
                        char[] table = alphabet;
                        int shift = charShift;
                        if (useBytes) {
                            int i3 = runIndex + 49;
                            runState = i3 % 128;
                            int length = bs.length;
                            char[] out = new char[length];
                            for (; i1 < length; i1++) {
                                out[i1] = (char) (table[bs[length - 1 - i1] + offset] - shift);
                            }
                            return new String(out);
                        }
                        if (useChars) {
                            int length = cs.length;
                            char[] out = new char[length];
                            for (; i1 < length; i1++) {
                                int i3 = runIndex + 1;
                                runState = i3 % 128;
                                out[i1] = (char) (table[cs[length - 1 - i1] - offset] - shift);
                            }
                            return new String(out);
                        }
                        int length = indices.length;
                        char[] out = new char[length];
                        for (; i1 < length; i1++) {
                            out[i1] = (char) (table[indices[length - 1 - i1] - offset] - shift);
                        }
                        return new String(out);
                    }
                });
                int i1 = flowIndex + 121;
                flowState = i1 % 128;
            }
        }
    }

    final SerialThreadPool threadPool;

    private final Set<DRMAgentServiceStateTracker> trackers;
    private final Set<DRMAgentServiceStateTracker> activeStateTrackers;
    private final Set<DRMAgentServiceStateTracker> activeTrackers;

    DRMAgentServiceManagerListener listener = null;

}
