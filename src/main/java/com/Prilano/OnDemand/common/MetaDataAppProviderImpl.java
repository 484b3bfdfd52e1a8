/*
 * Answers MetaDataAppProvider from the Android context: the device's secure settings ID, a
 * form-factor label, the app label and version from the package manager, manifest meta-data values
 * and a fixed client source. Each call reads its value afresh and nothing is cached. Package
 * lookups that fail with NameNotFoundException yield an empty string or null rather than an
 * exception.
 */
package com.Prilano.OnDemand.common;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import com.Prilano.OnDemand.domain.MetaDataAppProvider;

/**
 * Facts about the installed app and the device, read from the package manager and resources.
 */
public class MetaDataAppProviderImpl implements MetaDataAppProvider {

    private static final String CLIENT_SOURCE = "android";

    private final Context context;

    public MetaDataAppProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getDeviceID() {
        // The value is read on each call through the content resolver from the secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * "tv" on a television, "tablet" where the tablet resources apply, else "mobile".
     */
    @Override
    public String getModel() {
        // The UI mode service can come back null, hence the null check before asking for the mode
        // type.
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Television wins over the tablet resource, so a TV whose resources set is_tablet still
        // reports "tv".
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return "tv";
        }
        return context.getResources().getBoolean(R.bool.is_tablet) ? "tablet" : "mobile";
    }

    @Override
    public String getAppName() {
        // getApplicationLabel returns a CharSequence; String.valueOf turns it into the plain label
        // text.
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    @Override
    public String getAppVersion() {
        PackageInfo packageInfo = getPackageInfo();
        // A failed package lookup and a null versionName both give "", so callers never get null
        // here.
        return packageInfo == null || packageInfo.versionName == null ? "" : packageInfo.versionName;
    }

    @Override
    public String getVersionNumber() {
        PackageInfo packageInfo = getPackageInfo();
        // versionCode is an int turned into text, e.g. 42 becomes "42"; a failed lookup gives "".
        return packageInfo == null ? "" : String.valueOf(packageInfo.versionCode);
    }

    /**
     * A manifest {@code <meta-data>} value of the application, or null when absent.
     */
    @Override
    public String getMetadata(String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Either a missing meta-data bundle or a missing key gives null; other values go
            // through String.valueOf, e.g. an integer entry 3 comes back as "3".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getClientSource() {
        return CLIENT_SOURCE;
    }

    /**
     * Flags 0 ask only for the base package info, which already carries versionName and
     * versionCode.
     */
    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
