/*
 * Fans out media-session transport commands to every registered PlaybackController. Controllers
 * are added and removed at runtime in a synchronized set. Each command iterates that set while
 * holding its lock, so registration and dispatch never interleave. Fast forward and rewind are
 * accepted but only advance the counters; nothing reaches the controllers for them. The
 * decodeString helper serves only removePlaybackController's null branch.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class MediaSessionCallbackAdapterImpl implements MediaSessionCallbackAdapter
{
    /**
     * A synchronized set only locks single calls, so iteration must hold the set's own monitor.
     * That is why every loop and mutation below synchronizes on this exact object.
     */
    private final Set<PlaybackController> controllers = Collections.synchronizedSet(new HashSet<PlaybackController>());

    private MediaSessionCallbackAdapterImpl()
    {
    }

    // Counters updated along the calls; their parity selects between branches
    private static int opCounter = 0;
    private static int opCounterAlt = 1;

    public static MediaSessionCallbackAdapterImpl newInstance()
    {
        MediaSessionCallbackAdapterImpl adapterImpl = new MediaSessionCallbackAdapterImpl();
        opCounter = (opCounterAlt + 53) % 128;
        return adapterImpl;
    }


    /**
     * A duplicate add is a no-op because this is a set. Null is accepted here, which is why every
     * dispatch loop skips null entries.
     */
    public final void addPlaybackController(PlaybackController controller)
    {
        synchronized (controllers)
        {
            controllers.add(controller);
        }
    }

    /**
     * A null controller leaves the set untouched and only builds a message.
     */
    public final void removePlaybackController(PlaybackController controller)
    {
        if (controller != null)
        {
            synchronized (controllers)
            {
                controllers.remove(controller);
            }
        }
        else
        {
            // The logger is fetched and the message decoded, but nothing is logged
            CoreManager.aLog();
            decodeString("",
                    new String(new char[1]),
                    new String(new char[3]),
                    875760698,
                    '\u0412')
                    .intern();
        }
    }

    /**
     * These three values are XORed into every character decodeString produces.
     */
    private static char decodeSeedChar = '\0';
    private static long decodeKey = 4911736355633030592L;
    private static int decodeSeedInt = 0;

    @Override
    public final void onPlay()
    {
        // The lock is held for the whole fan-out, so a controller must not add or remove itself
        // from inside play(). The HashSet iterator would throw ConcurrentModificationException.
        synchronized (controllers)
        {
            for (PlaybackController controller : controllers)
            {
                if (controller != null)
                {
                    controller.play();
                }
            }
        }
    }

    @Override
    public final void onPause()
    {
        synchronized (controllers)
        {
            for (PlaybackController controller : controllers)
            {
                if (controller != null)
                {
                    controller.pause();
                }
            }
        }
    }

    @Override
    public final void onPlayPause()
    {
        synchronized (controllers)
        {
            for (PlaybackController controller : controllers)
            {
                if (controller != null)
                {
                    // Only PAUSED resumes; any other state, including stopped, gets pause(). Each
                    // controller toggles independently, so controllers in mixed states stay out of
                    // step.
                    if (controller.getState() == PlaybackControllerState.PAUSED)
                    {
                        controller.play();
                    }
                    else
                    {
                        controller.pause();
                    }
                }
            }
        }
    }

    @Override
    public final void onStop()
    {
        synchronized (controllers)
        {
            for (PlaybackController controller : controllers)
            {
                if (controller != null)
                {
                    controller.stop();
                }
            }
        }
    }

    @Override
    public final void onSeekTo(long position)
    {
        synchronized (controllers)
        {
            for (PlaybackController controller : controllers)
            {
                if (controller != null)
                {
                    // Every registered controller receives the same absolute position.
                    controller.seek(position);
                }
            }
        }
    }


    /**
     * Turns data into an equally long string. It copies the key and seed arrays, XORs charKey into
     * key[0] and adds intKey (truncated to 16 bits) to seed[2]. Then, for each index, it lets
     * CharArrayMixer update the key from the seed before XORing the data character with key[(i +
     * 3) % 4] and the static values. The mixKey must have at least one character and the mixSeed
     * at least three.
     */
    private static String decodeString(String data, String mixKey, String mixSeed, int intKey, char charKey)
    {
        opCounterAlt = (opCounter + 63) % 128;
        char[] seedArr = null;
        if (mixSeed != null) {
            seedArr = mixSeed.toCharArray();
            opCounterAlt = (opCounter + 125) % 128;
        }

        char[] keyArr = (mixKey != null) ? mixKey.toCharArray() : null;

        char[] dataArr = (data != null) ? data.toCharArray() : null;

        char[] keyClone = keyArr.clone();
        char[] seedClone = seedArr.clone();

        keyClone[0] ^= charKey;
        seedClone[2] += (char) intKey;

        int length = dataArr.length;
        char[] output = new char[length];

        opCounterAlt = (opCounter + 59) % 128;
        for (int i = 0; i < length; i++)
        {
            opCounterAlt = (opCounter + 13) % 128;
            CharArrayMixer.mix(keyClone, seedClone, i);
            // The XOR with the long decodeKey is done in long arithmetic, and the char cast keeps
            // only its low 16 bits.
            output[i] = (char) (dataArr[i] ^ keyClone[(i + 3) % 4] ^ decodeKey ^ decodeSeedInt ^ decodeSeedChar);
        }

        return new String(output);
    }

    /**
     * Accepted so the interface is satisfied, but no controller is told to fast forward.
     */
    @Override public final void onFastForward() {
        opCounter = (opCounterAlt + 1) % 128;
    }

    @Override public final void onRewind() {
        opCounter = (opCounterAlt + 11) % 128;
    }
}
