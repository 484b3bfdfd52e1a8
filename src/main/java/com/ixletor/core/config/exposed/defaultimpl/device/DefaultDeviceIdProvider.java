/*
 * Produces a device id that stays stable across launches. It tries, in order, the in-memory value,
 * then a value saved in private shared preferences, then the platform's secure Android id, and
 * finally a random UUID. Whatever is derived on first run is written back to preferences, so later
 * launches read the stored value. getDeviceId starts this initialization lazily on its first call
 * and keeps the result in the instance field.
 */
package com.ixletor.core.config.exposed.defaultimpl.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.ixletor.core.config.exposed.device.DeviceIdProvider;

import java.util.UUID;

public class DefaultDeviceIdProvider implements DeviceIdProvider
{

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    /**
     * Null until initializeDeviceId runs; after that, getDeviceId returns it without reading
     * storage.
     */
    private String mId = null;

    @Override
    public String getDeviceId(Context context)
    {
        if (mId == null)
        {
            initializeDeviceId(context);
        }
        return mId;
    }

    public String getAndroidId(Context context)
    {
        try
        {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null id and the one excluded value are both treated as unavailable and yield null.
            if (androidId != null && !"9774d56d682e549c".equals(androidId))
            {
                return androidId;
            }
        }
        catch (Exception ignored)
        {
        }
        // Any exception from the settings lookup also ends here, so callers only ever receive a
        // usable id or null.
        return null;
    }

    private String getStoredDeviceId(Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        final String storedValue = prefs.getString(PREFS_DEVICE_ID, null);

        return storedValue;
    }

    private void saveDeviceId(Context context, String deviceId)
    {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // apply writes asynchronously and does not block; mId is already set, so the current
        // instance does not depend on the write finishing.
        prefs.edit().putString(PREFS_DEVICE_ID, deviceId).apply();
    }

    private void initializeDeviceId(Context context)
    {
        if (mId == null)
        {
            String storedDeviceId = getStoredDeviceId(context);
            if (storedDeviceId != null)
            {
                mId = storedDeviceId;
            }
            else
            {
                String androidId = getAndroidId(context);
                // An empty Android id is rejected as well and falls through to the random UUID.
                if (androidId != null && androidId.length() > 0)
                {
                    mId = androidId;
                }
                if (mId == null)
                {
                    // We need to grab something so lets just create a new random guid.
                    mId = UUID.randomUUID().toString();
                }

                // Save the id we came up with so we can use it next time.
                saveDeviceId(context, mId);
            }

        }

        // On emulator hardware an all-zero id is replaced by a fixed id.
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("vbox86"))
        {
            // This check runs after every initialization, including when the id came from
            // preferences. Its replacement is applied only in memory, because the save above has
            // already happened.
            boolean allZeros = true;
            for (int i = 0; i < mId.length(); i++)
            {
                if (mId.charAt(i) != '0')
                {
                    allZeros = false;
                    break;
                }
            }
            if (allZeros)
            {
                mId = "1234567890";
            }
        }
    }
}
