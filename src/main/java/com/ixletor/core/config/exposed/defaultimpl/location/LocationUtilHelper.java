package com.ixletor.core.config.exposed.defaultimpl.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.location.CountryRestrictions;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LocationUtilHelper {

    /**
     * 2 minutes is 120000 ms. isBetterLocation uses this as the window beyond which recency alone
     * decides.
     */
    private static final long TWO_MINUTES_IN_MS = TimeUnit.MILLISECONDS.convert(2, TimeUnit.MINUTES);

    private LocationUtilHelper() {}

    /**
     * Helper to check the coarse location permission
     *
     * @return true if the coarse location permission has been granted, false otherwise
     */
    public static boolean isCoarseLocationPermissionGranted(Context context) {
        return context
                .checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Helper to check the fine location permission
     *
     * @return true if the fine location permission has been granted, false otherwise
     */
    public static boolean isFineLocationPermissionGranted(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                                                                                          PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Helper method to determine if a country code is allowed within a set of country restrictions
     *
     * @param code         the country code
     * @param restrictions the country restrictions
     *
     * @return true if the country code provided is allowed (i.e. matches either (1) the allowed
     * country code list is empty or null, (2) the allowed country code list contains the country
     * code or (3) there is no CountryRestrictions provided)
     */
    public static boolean isAllowed(String code, CountryRestrictions restrictions) {
        // Matching is case-insensitive, so "ca" matches "CA". A null code never matches a
        // non-empty list, so it is not allowed.
        boolean allowed;
        if (restrictions == null) {
            CoreManager.aLog();

            allowed = true;
        }
        else {
            List<String> codes = restrictions.getAllowedCountryCodes();

            CoreManager.aLog();

            // A null or empty allow-list means no allow-list, so every code, including null, is
            // allowed.
            allowed = codes == null || codes.isEmpty();
            if (!allowed) {
                for (String allowedCode : codes) {
                    if (allowedCode.equalsIgnoreCase(code)) {
                        allowed = true;
                        break;
                    }
                }
            }
        }

        return allowed;
    }

    /**
     * Helper method to determine if a country code is restricted within a set of country
     * restrictions
     *
     * @param code         the country code
     * @param restrictions the country restrictions
     *
     * @return true in the following case: if (1) the country code provided matches a restricted code
     * in the restriction's list - otherwise false if (1) the restricted country code list is empty
     * or null, (2) the restricted country code list does not contain the country code or (3) there
     * is no CountryRestrictions provided in the parameter
     */
    public static boolean isRestricted(String code, CountryRestrictions restrictions) {
        // This is independent of isAllowed. A null or empty restricted list restricts nothing, and
        // the same code can be both allowed and restricted.
        boolean restricted;

        if (restrictions == null) {
            CoreManager.aLog();

            restricted = false;
        }
        else {
            List<String> codes = restrictions.getRestrictedCountryCodes();

            CoreManager.aLog();

            restricted = false;
            if (codes != null && !codes.isEmpty()) {
                for (String restrictedCode : codes) {
                    if (restrictedCode.equalsIgnoreCase(code)) {
                        restricted = true;
                        break;
                    }
                }
            }
        }

        return restricted;
    }

    /**
     * Use the default {@link TelephonyManager} to get the current country's code, if any
     *
     * @return the upper-cased SIM country code or null
     */
    public static String getCountryCodeFromTelephonyManager(Context context) {
        TelephonyManager tm;
        String countryCode = null;

        tm = SystemServiceUtils.getTelephonyManager(context);

        try {
            if (tm == null) {
                CoreManager.aLog();
            }
            else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                CoreManager.aLog();
            }
            else {
                countryCode = tm.getSimCountryIso();
                CoreManager.aLog();

                // An empty ISO code is turned into null, so callers only need to test for null.
                if (countryCode.equals("")) {
                    countryCode = null;
                }
                else {
                    countryCode = countryCode.toUpperCase();
                }
            }
        }
        catch (Exception e) {
            CoreManager.aLog();
        }

        return countryCode;

    }

    /**
     * A null candidate is never better, and any candidate beats a null current best. Otherwise
     * time decides when the fixes are more than two minutes apart, and accuracy decides when they
     * are closer.
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {

        final boolean better;

        CoreManager.aLog();

        if (location == null) {
            better = false;
        }
        else if (currentBestLocation == null) {
            better = true;
        }
        else {

            // Check whether the new location fix is newer or older
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > TWO_MINUTES_IN_MS;
            // Example: a delta of -150000 ms is below -120000, so the candidate is rejected
            // whatever its accuracy.
            boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES_IN_MS;
            boolean isNewer = timeDelta > 0;

            // If it's been more than two minutes since the current location, use the new location
            if (isSignificantlyNewer) {
                better = true;
                // If the new location is more than two minutes older, it must be worse
            }
            else if (isSignificantlyOlder) {
                better = false;
            }
            else // Check whether the new location fix is more or less accurate
            {
                // The float difference is truncated toward zero. A difference of 0.9 m becomes 0,
                // so the candidate counts as neither more nor less accurate.
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                // A newer fix that is less accurate by 200 m or less is still accepted if it comes
                // from the same provider. A difference of 201 m is too much.
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                boolean isFromSameProvider = isSameProvider(location.getProvider(),
                        currentBestLocation.getProvider());

                // Determine location quality using a combination of timeliness and accuracy
                better = isMoreAccurate ||
                         isNewer && !isLessAccurate ||
                         isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
            }

        }

        return better;
    }


    /**
     * Checks whether two providers are the same
     */
    public static boolean isSameProvider(String provider1, String provider2) {

        // Two null providers count as the same.
        return (provider1 == null) ? (provider2 == null) : provider1.equals(provider2);
    }

    public static boolean isDeviceScreenOn(final Context context) {
        final PowerManager pm = SystemServiceUtils.getPowerManager(context);
        boolean isScreenOn = pm.isScreenOn();
        CoreManager.aLog();

        return isScreenOn;
    }

}
