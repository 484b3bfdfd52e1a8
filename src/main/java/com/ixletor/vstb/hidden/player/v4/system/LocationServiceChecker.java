/*
 * Decides whether a playback item may start, based on location services. It returns null to allow
 * playback, or a LOCATION_SERVICE_UNAVAILABLE error when four conditions all hold: the item is
 * HTTP streaming, the library configuration requires location services, no user location is
 * configured, and the location manager reports no providers enabled. The error description is
 * built by decodeString from the static tables at the bottom of the class. The parity counters are
 * static and shared by both methods.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

public final class LocationServiceChecker
{
    private LocationServiceChecker()
    {
    }

    /**
     * Returns null both for a null item and for every path that lets playback go ahead, so callers
     * treat null as "no error". Only the provider check below ever assigns a non-null value.
     */
    public static ErrorInfo check(PlaybackItem item)
    {
        ErrorInfo info = null;
        opCounter = (opCounterAlt + 55) % 128;
        if (opCounter % 2 != 0)
        {
            ((LocationServiceChecker) null).hashCode();
        }
        if (item == null)
        {
            return info;
        }
        if (item.getMediaSource() != MediaSource.HTTP_STREAMING)
        {
            opCounterAlt = (opCounter + 97) % 128;
        }
        else
        {
            // Location services are only checked for HTTP streaming
            LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
            // If the runtime flag is off, nothing location-related is read, so non-HTTP items and
            // unflagged setups never touch the location manager.
            if (config.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_REQUIRE_LOCATION_SERVICES))
            {
                opCounter = (opCounterAlt + 123) % 128;
                Object userLocation = config.getRuntimeParameter(LibraryConfiguration.RuntimeKey.USER_LOCATION);
                if (opCounter % 2 != 0)
                {
                    ((LocationServiceChecker) null).hashCode();
                }
                // A configured user location is enough on its own. The device's provider state is
                // only consulted when this parameter is absent.
                if (userLocation != null)
                {
                    return info;
                }
                if (!LibraryManager.getInstance().getLocationManager().hasLocationProvidersEnabled())
                {
                    // The description is interned, so repeated failures share one String instance.
                    info = new ConfigComponentErrorInfo
                            .Builder(ConfigComponentErrorCode.LOCATION_SERVICE_UNAVAILABLE)
                            .setErrorDescription(decodeString(-65, (byte) 121, -1261673992, (short) 0, 672003213)
                                    .intern())
                            .build();
                }
            }
        }

        return info;
    }

    // Counters updated along the calls; their parity selects between branches
    private static int opCounter = 0;
    private static int opCounterAlt = 1;


    /**
     * Builds a string from the static tables. The length is lengthArg + decodeLength; the call
     * from check passes -65, giving -1, which tells it to read the real length from the table
     * instead. Each later character is accumulated from the one before it, so the output depends
     * on the whole prefix.
     */
    private static String decodeString(int lengthArg, byte key, int charBase, short shortKey, int index)
    {
        StringBuilder builder = new StringBuilder();
        int length = lengthArg + decodeLength;
        boolean isNegative = length == -1;
        if (isNegative)
        {
            if (encodedBytes != null)
            {
                opCounter = (opCounterAlt + 21) % 128;
                // For check's call, decodeOffset + index is -672003213 + 672003213 = 0, so the
                // length entry is the first table slot, shifted by decodeLength.
                length = (byte) (encodedBytes[decodeOffset + index] + decodeLength);
            }
            else
            {
                length = (short) (encodedShorts[decodeOffset + index] + decodeLength);
            }
        }
        // A length of zero or less skips the loop and yields an empty string.
        if (length > 0)
        {
            int k = 1;
            // Reading starts near the end of the encoded run (index + length - 2, plus one when
            // the length came from the table) and walks backwards one slot per character in the
            // additive branches.
            int offset = (isNegative ? 1 : 0) + (decodeOffset + (index + length - 2));
            // The first character comes only from decodeKeyA + charBase, truncated to 16 bits by
            // the char cast; no table entry is read for it.
            char decoded = (char) (decodeKeyA + charBase);
            builder.append(decoded);
            while (k < length)
            {
                int nextOffset;
                if (encodedBytes == null)
                {
                    nextOffset = offset - 1;
                    // Char arithmetic wraps modulo 65536, so the running sum never overflows into
                    // an exception.
                    decoded += (short) (encodedShorts[offset] + shortKey) ^ key;
                    opCounter = (opCounterAlt + 75) % 128;
                }
                else
                {
                    opCounterAlt = (opCounter + 83) % 128;
                    if (opCounterAlt % 2 == 0)
                    {
                        nextOffset = offset + 107;
                        decoded &= (byte) (encodedBytes[offset] % shortKey) ^ key;
                    }
                    else
                    {
                        nextOffset = offset - 1;
                        decoded += (byte) (encodedBytes[offset] + shortKey) ^ key;
                    }
                }
                builder.append(decoded);
                offset = nextOffset;
                k++;
            }
        }
        String result = builder.toString();
        opCounter = (opCounterAlt + 123) % 128;
        return result;
    }

    /**
     * These are the tables and offsets decodeString reads. decodeOffset is chosen so that adding
     * the index argument lands on a valid table position.
     */
    private static short[] encodedShorts;
    private static byte[] encodedBytes = new byte[64];
    private static int decodeOffset = -672003213;
    private static int decodeLength = 64;
    private static int decodeKeyA = 1261674072;
}
