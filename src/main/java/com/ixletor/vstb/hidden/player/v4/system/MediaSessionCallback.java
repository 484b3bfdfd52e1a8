/*
 * Android media-session transport callback that forwards play, pause, stop, fast forward, rewind
 * and seek to a MediaSessionCallbackAdapter. Instances come only from newInstance, which rejects a
 * null adapter, so every override can call the adapter without a null check. Callbacks it does not
 * override keep the base class behaviour. The static counters are shared by all instances.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.support.v4.media.session.MediaSessionCompat;

import com.ixletor.vstb.core.CharBlockCipher;

/**
 * Implementation of {@link MediaSessionCompat.Callback} which delegates the transport control calls to a
 * {@link MediaSessionCallbackAdapter}
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback
{
    /**
     * Set once in the constructor and never null, because newInstance is the only caller.
     */
    private final MediaSessionCallbackAdapter adapter;

    private MediaSessionCallback(MediaSessionCallbackAdapter adapter)
    {
        this.adapter = adapter;
    }

    // Counters updated along the calls; their parity selects between branches
    private static int opCounter = 0;
    private static int opCounterAlt = 1;

    /**
     * The return type is widened to the base callback type, so callers can only register it with a
     * session, not reach the adapter.
     */
    public static MediaSessionCompat.Callback newInstance(MediaSessionCallbackAdapter adapter)
    {
        opCounter = (opCounterAlt + 21) % 128;
        if (opCounter % 2 != 0) {
            ((MediaSessionCallback) null).hashCode();
        }
        if (adapter == null) {
            // The exception message is produced by decodeString at throw time and interned.
            throw new IllegalArgumentException(decodeString(new String(new char[4]))
                    .intern());
        }
        MediaSessionCallback callback = new MediaSessionCallback(adapter);
        opCounterAlt = (opCounter + 35) % 128;
        return callback;
    }

    @Override
    public final void onPlay() {
        opCounterAlt = (opCounter + 121) % 128;
        // Forwarding is synchronous on the session's callback thread, so any exception from the
        // adapter propagates straight back to the media session.
        adapter.onPlay();
        if (opCounterAlt % 2 == 0) {
            ((MediaSessionCallback) null).hashCode();
        }
        opCounter = (opCounterAlt + 95) % 128;
        if (opCounter % 2 != 0) {
            ((MediaSessionCallback) null).hashCode();
        }
    }

    @Override
    public final void onPause() {
        opCounterAlt = (opCounter + 81) % 128;
        adapter.onPause();
        opCounter = (opCounterAlt + 99) % 128;
        if (opCounter % 2 != 0) {
            ((MediaSessionCallback) null).hashCode();
        }
    }

    @Override
    public final void onStop() {
        opCounterAlt = (opCounter + 55) % 128;
        adapter.onStop();
        opCounterAlt = (opCounter + 79) % 128;
    }

    @Override
    public final void onFastForward() {
        opCounter = (opCounterAlt + 23) % 128;
        adapter.onFastForward();
    }

    @Override
    public final void onRewind() {
        opCounter = (opCounterAlt + 77) % 128;
        adapter.onRewind();
        opCounterAlt = (opCounter + 89) % 128;
        if (opCounterAlt % 2 == 0) {
            ((MediaSessionCallback) null).hashCode();
        }
    }

    @Override
    public final void onSeekTo(long pos) {
        opCounter = (opCounterAlt + 47) % 128;
        // The position is passed through unchanged, in the milliseconds the media session uses for
        // seek requests.
        adapter.onSeekTo(pos);
        opCounterAlt = (opCounter + 29) % 128;
        if (opCounterAlt % 2 == 0) {
            ((MediaSessionCallback) null).hashCode();
        }
    }

    /**
     * Used both as the block cipher key and as the multiplier in decodeString's post-pass.
     */
    private static long decodeKey = 2020998313511547854L;


    /**
     * Runs the whole input through CharBlockCipher with decodeKey and treats the first four output
     * characters as a header. Every later character i is XORed with header character i % 4 and
     * with (i - 4) * decodeKey truncated to 16 bits. The header is then dropped, so the result is
     * four characters shorter than the cipher output.
     */
    private static String decodeString(String encoded)
    {
        opCounterAlt = (opCounter + 37) % 128;
        char[] chars = null;
        if (encoded != null) {
            opCounterAlt = (opCounter + 75) % 128;
            chars = encoded.toCharArray();
        }
        char[] result = CharBlockCipher.process(decodeKey, chars);

        for (int i = 4; i < result.length; i++)
        {
            result[i] ^= (result[i % 4] ^ (i - 4) * decodeKey);
        }

        return new String(result, 4, result.length - 4);
    }

}
