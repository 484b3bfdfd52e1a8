/*
 * Classifies the running Android device as a media console, tablet or phone, and maps that class
 * to a fixed name string. The order of checks matters: a television UI mode wins before screen
 * size is looked at, so a large-screen TV reports MediaConsole, and only non-TV devices are tested
 * for tablet size. The model name comes from Build fields alone and does not use the context.
 */
package com.ixletor.core.config.exposed.defaultimpl.device;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ixletor.core.config.exposed.device.DeviceClassProvider;
import com.ixletor.core.config.exposed.device.IDeviceInfo.DeviceClass;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;

public class DefaultDeviceClassProvider implements DeviceClassProvider
{
    /**
     * The Constant DEVICE_NAME_PHONE.
     */
    public static final String DEVICE_NAME_PHONE = "androidmobile";

    /**
     * The Constant DEVICE_NAME_TABLET.
     */
    public static final String DEVICE_NAME_TABLET = "androidtablet";

    /**
     * The Constant DEVICE_NAME_UNKNOWN.
     */
    public static final String DEVICE_NAME_UNKNOWN = "unknown";

    /**
     * The Constant DEVICE_NAME_MEDIA_CONSOLE.
     */
    public static final String DEVICE_NAME_MEDIA_CONSOLE = "androidmediaconsole";

    /**
     * Minimum smallest screen width in dp for a large-screen device to be treated as a tablet.
     */
    private static final float LANDSCAPE_MINIMUM_WIDTH = 552.0f;

    @Override
    public DeviceClass getDeviceClass(Context context)
    {
        // Both checks query system services and resources on every call and cache nothing, so a
        // changed UI mode or configuration shows up on the next call.
        return isMediaConsoleDevice(context) ? DeviceClass.MediaConsole : (isTablet(context) ? DeviceClass.Tablet : DeviceClass.Phone);
    }

    /**
     * Returns a string that represents the class of the device.
     * 
     * @return The devclass string.
     */
    @Override
    public String getDeviceClassName(Context context)
    {
        // Starts as the unknown name, so an enum value with no case below falls to default and
        // returns "unknown".
        String deviceName = DEVICE_NAME_UNKNOWN;
        DeviceClass deviceClass = getDeviceClass(context);
        switch (deviceClass)
        {
            case Phone:
                deviceName = DEVICE_NAME_PHONE;
                break;
            case Tablet:
                deviceName = DEVICE_NAME_TABLET;
                break;
            case MediaConsole:
                deviceName = DEVICE_NAME_MEDIA_CONSOLE;
                break;
            default:
                break;
        }
        return deviceName;
    }

    /**
     * Creates a string that represents the model name of a device I.e. Moto Flint, Samsung S3.
     * 
     * @return The model name of the device.
     */
    @Override
    public String getDeviceModelName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The manufacturer is prefixed only when the model does not already begin with it,
        // compared case-sensitively. For example, manufacturer "Acme" and model "Z1" give "Acme
        // Z1", while model "Acme Z1" is returned unchanged.
        if (!model.startsWith(manufacturer))
        {
            return manufacturer + " " + model;
        }
        return model;
    }

    public boolean isPhone(Context context)
    {
        TelephonyManager tm = SystemServiceUtils.getTelephonyManager(context);
        return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public boolean isMediaConsoleDevice(Context context)
    {
        UiModeManager uiModeManager = SystemServiceUtils.getUiModeManager(context);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public boolean isTablet(Context context)
    {
        Resources resource = context.getResources();

        DisplayMetrics metrics = resource.getDisplayMetrics();
        float screenWidthPx = metrics.widthPixels;
        float screenHeightPx = metrics.heightPixels;

        // Dividing the shorter pixel side by density gives the smallest width in dp for either
        // orientation; for example, 1600x2560 px at density 2.0 gives 1600 / 2 = 800 dp.
        float smallestWidthDp = Math.min(screenWidthPx, screenHeightPx) / metrics.density;
        // Both conditions must hold: the masked size bucket must be LARGE or above, which includes
        // XLARGE because the bucket values are ordered, and the smallest width must reach 552 dp.
        // A large-bucket screen at 500 dp is therefore still classed as a phone.
        boolean isTablet = ((resource.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
                && (smallestWidthDp >= LANDSCAPE_MINIMUM_WIDTH);

        return isTablet;
    }
}
