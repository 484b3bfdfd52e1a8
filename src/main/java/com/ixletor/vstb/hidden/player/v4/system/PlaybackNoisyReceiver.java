/*
 * Broadcast receiver that calls its Listener when an intent arrives whose action equals the one
 * action string this class builds. getIntentFilter produces a filter for that same action, so a
 * caller registers the receiver with it. Intents with any other action, or a null intent, are
 * ignored apart from message building. newInstance rejects a null listener, so onReceive calls it
 * unchecked.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.IntBlockCipher;

public final class PlaybackNoisyReceiver extends BroadcastReceiver
{
    public interface Listener
    {
        void onAudioBecomingNoisy();
    }

    // Counters updated along the calls; their parity selects between branches
    private static int opCounter = 0;
    private static int opCounterAlt = 1;

    /**
     * Never null, because newInstance is the only caller of the constructor.
     */
    private final Listener listener;

    private PlaybackNoisyReceiver(Listener listener)
    {
        this.listener = listener;
    }

    public static BroadcastReceiver newInstance(Listener listener)
    {
        opCounterAlt = (opCounter + 5) % 128;
        if (listener == null)
        {
            throw new IllegalArgumentException(decodeString(new int[38],
                    76)
                    .intern());
        }
        PlaybackNoisyReceiver receiver = new PlaybackNoisyReceiver(listener);
        opCounter = (opCounterAlt + 65) % 128;
        return receiver;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The logger is fetched and the messages built, but nothing is logged
        CoreManager.aLog();
        // A null intent still reaches this point and is appended as "null" before the check below.
        new StringBuilder()
                .append(decodeString(new int[8],
                        15)
                        .intern()).append(intent);

        if (intent != null) {
            String action = intent.getAction();
            CoreManager.aLog();
            new StringBuilder()
                    .append(decodeString(new int[8],
                            15)
                            .intern()).append(action);
            // TextUtils.equals treats a null action as unequal to a non-null string, so such
            // intents fall into the else branch.
            boolean equals = TextUtils.equals(action,
                    decodeString(new int[18],
                            34)
                            .intern());

            if (equals) {
                // For a context-registered receiver this runs on the main thread by default, so
                // the listener should return quickly.
                listener.onAudioBecomingNoisy();
                opCounter = (opCounterAlt + 97) % 128;
            } else {
                CoreManager.aLog();
                new StringBuilder()
                        .append(decodeString(new int[12],
                                22)
                                .intern())
                        .append(action)
                        .append(decodeString(new int[8],
                                14)
                                .intern())
                        .append(decodeString(new int[18],
                                34)
                                .intern());
            }
        }
    }

    /**
     * Uses the same encoded input (18 ints, length 34) as the comparison in onReceive, so the
     * filter and the action check always agree. A new filter is built on each call.
     */
    public static IntentFilter getIntentFilter()
    {
        IntentFilter filter = new IntentFilter(decodeString(new int[18],
                34)
                .intern());
        opCounter = (opCounterAlt + 73) % 128;
        return filter;
    }


    /**
     * Cloned on each decodeString call, so IntBlockCipher gets a private copy it may change.
     */
    private static int[] decodeKeys = {};


    /**
     * Unpacks each pair of ints into four 16-bit characters (high half, then low half). It
     * transforms that block in place with IntBlockCipher and writes it at position 2i. The buffer
     * holds twice as many characters as there are ints and is cut to origLength; for example, 18
     * ints give 36 characters, trimmed to 34. The encoded length must be even and origLength at
     * most twice that length.
     */
    private static String decodeString(int[] encoded, int origLength)
    {
        opCounterAlt = (opCounter + 3) % 128;

        char[] tmp = new char[4];

        char[] result = new char[encoded.length << 1];

        int[] clonedKeys = decodeKeys.clone();

        opCounterAlt = (opCounter + 83) % 128;
        for (int i = 0; i < encoded.length; i += 2)
        {
            opCounterAlt = (opCounter + 33) % 128;
            // The right shift is arithmetic, but the char cast keeps only the low 16 bits, so a
            // negative int still yields its top half intact.
            tmp[0] = (char) (encoded[i] >> 16);
            tmp[1] = (char) (encoded[i] & 0xFFFF);
            tmp[2] = (char) (encoded[i + 1] >> 16);
            tmp[3] = (char) (encoded[i + 1] & 0xFFFF);

            IntBlockCipher.process(tmp, clonedKeys, false);

            result[i << 1] = tmp[0];
            result[(i << 1) + 1] = tmp[1];
            result[(i << 1) + 2] = tmp[2];
            result[(i << 1) + 3] = tmp[3];
        }

        return new String(result, 0, origLength);
    }
}
