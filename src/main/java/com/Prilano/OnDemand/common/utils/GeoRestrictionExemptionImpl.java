/*
 * Holds a changeable geo-restriction exemption flag and reads the device's location mode from the
 * system secure settings through the given context. The flag starts at the constructor value and
 * changes only through setExemptionStatus. getLocationMode queries the setting on every call and
 * falls back to -1 when the setting is missing. The device model string is read once, when the
 * class loads.
 */
package com.Prilano.OnDemand.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;

public class GeoRestrictionExemptionImpl implements LocationSettings {
    /**
     * Minus one is outside the platform's location mode values, so callers can tell a missing
     * setting apart from a real mode.
     */
    public static final int DEVICE_LOCATION_MODE_NOT_FOUND = -1;
    public static final int DEVICE_LOCATION_MODE_OFF = Settings.Secure.LOCATION_MODE_OFF;
    public static final int DEVICE_LOCATION_MODE_DEVICE_ONLY = Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
    public static final int DEVICE_LOCATION_MODE_BATTERY_SAVING = Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
    public static final int DEVICE_LOCATION_MODE_HIGH_ACCURACY = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;

    private static final String deviceModel = Build.MODEL;

    private boolean exemptionStatus;
    private Context locationContext;
    private int locationMode;

    public GeoRestrictionExemptionImpl(boolean locationExemptionStatus, Context locationContext) {
        this.exemptionStatus = locationExemptionStatus;
        this.locationContext = locationContext;
    }

    @Override
    public void setExemptionStatus(boolean status) {
        this.exemptionStatus = status;
    }

    @Override
    public boolean getExemptionStatus() {
        return exemptionStatus;
    }

    @Override
    public int getLocationMode() {
        int currentLocationMode;
        try {
            // The result is also stored in locationMode; when the setting is missing, the catch
            // leaves that field at its previous value.
            locationMode = Settings.Secure.getInt(locationContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
            currentLocationMode = locationMode;
        } catch (Settings.SettingNotFoundException e) {
            currentLocationMode = DEVICE_LOCATION_MODE_NOT_FOUND;
            e.printStackTrace();
        }
        return currentLocationMode;
    }

    public static String getDeviceModel() {
        return deviceModel;
    }
}
