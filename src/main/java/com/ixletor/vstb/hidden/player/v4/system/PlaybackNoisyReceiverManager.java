package com.ixletor.vstb.hidden.player.v4.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixletor.core.config.exposed.CoreManager;

import java.io.UnsupportedEncodingException;

/**
 *  Utility class to make managing the PlaybackNoisyReceiver easier. Just instantiate,
 *  call {@link #register()} to start listening, and {@link #unregister()} to stop listening.
 */
public final class PlaybackNoisyReceiverManager
{
    private final Context           receiverContext;
    private final BroadcastReceiver receiver;

    private boolean registered;

    private PlaybackNoisyReceiverManager(final Context context, final PlaybackNoisyReceiver.Listener listener)
    {
        this.receiverContext = context;
        this.registered      = false;
        this.receiver        = PlaybackNoisyReceiver.newInstance(listener);
    }

    /**
     *  Creates a new instance.
     *
     * @param context Context used to register/unregiter the underlying broadcast receiver.
     * @param listener Listener that will be notified when a noisy state change occurs.
     * @return A new instance of the manager class.
     * @throws IllegalArgumentException If the parameters are invalid.
     */
    public static PlaybackNoisyReceiverManager newInstance(final Context context, final PlaybackNoisyReceiver.Listener listener)
    {
        if (context == null)
        {
            throw new IllegalArgumentException( decodeString( true, "",new int[4] ).intern() );
        }
        if (listener == null)
        {
            throw new IllegalArgumentException( decodeString( true, "",new int[4] ).intern() );
        }

        return new PlaybackNoisyReceiverManager(context, listener);
    }

    //
    // Public Methods

    public final synchronized boolean register()
    {
        if (!registered)
        {
            Intent receiverIntent = receiverContext.registerReceiver(receiver, PlaybackNoisyReceiver.getIntentFilter());

            CoreManager.aLog();
            new StringBuilder()
                    .append( decodeString( true, "",new int[4] ).intern() )
                    .append(receiverIntent);
            registered = true;
            return true;
        }
        else
        {
            CoreManager.aLog();
            decodeString( false, "",new int[4] ).intern();
            return false;
        }
    }

    public final synchronized boolean unregister()
    {
        if (registered)
        {
            receiverContext.unregisterReceiver(receiver);
            registered = false;

            CoreManager.aLog();
            decodeString( false, "",new int[4] ).intern();
            return true;
        }
        else
        {
            CoreManager.aLog();
            decodeString( false, "",new int[4] ).intern();
            return false;
        }
    }


    private static char[] lookupTable = {};

    // Decodes an obfuscated string from a slice of the lookup table.
    private static String decodeString(boolean reverse, String bitSource, int[] params)
    {
        byte[] bits = null;
        if (bitSource != null)
        {
            try
            {
                bits = bitSource.getBytes("ISO-8859-1");
            }
            catch (UnsupportedEncodingException e)
            {
                throw sneakyThrow(e);
            }
        }
        char[] chars = new char[params[1]];
        System.arraycopy(lookupTable, params[0], chars, 0, params[1]);
        if (bits != null)
        {
            char[] decoded = new char[params[1]];
            char c = '\u0000';
            for (int i = 0; i < params[1]; ++i) {
                if (bits[i] == 1) decoded[i] = (char)((chars[i] << 1) + 1 - c);
                else              decoded[i] = (char)((chars[i] << 1) - c);
                c = decoded[i];
            }
            chars = decoded;
        }
        if (params[3] > 0)
        {
            char[] rotated = new char[params[1]];
            System.arraycopy(chars, 0, rotated, 0, params[1]);
            System.arraycopy(rotated, 0, chars, params[1] - params[3], params[3]);
            System.arraycopy(rotated, params[3], chars, 0, params[1] - params[3]);
        }
        char[] result = chars;
        if (reverse)
        {
            result = new char[params[1]];
            for (int m = 0; m < params[1]; ++m)
            {
                result[m] = chars[params[1] - m - 1];
            }
        }
        if (params[2] > 0)
        {
            int k = 0;
            while (k < params[1])
            {
                result[k] = (char)(result[k] - params[2]);
                ++k;
            }
        }
        return new String(result);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
