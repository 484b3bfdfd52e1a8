package com.ixletor.vstb.exposed.download.v3.media.drm;

import android.annotation.TargetApi;

import com.ixletor.core.config.exposed.CoreManager;

import java.util.Map;

/**
 * A helper class to parse the information in a drm license
 */
@TargetApi(19)
public final class MediaDrmLicenseParser {

    /**
     * The invalid license duration.
     */
    public static final long INVALID_LICENSE_DURATION = 0;

    /**
     * These names are keys into the DRM scheme property map. Their values are strings.
     */
    private static final String RENEW_ALLOWED_KEY = "RenewAllowed";
    private static final String PERSIST_ALLOWED_KEY = "PersistAllowed";
    private static final String LICENSE_TYPE_KEY = "LicenseType";
    private static final String LICENSE_DURATION_REMAINING_KEY = "LicenseDurationRemaining";
    private static final String PLAYBACK_DURATION_REMAINING_KEY = "PlaybackDurationRemaining";
    private static final String PLAY_ALLOWED_KEY = "PlayAllowed";
    private static final String RENEWAL_SERVER_URL_KEY = "RenewalServerUrl";

    /**
     * Static helpers only; the class is never instantiated.
     */
    private MediaDrmLicenseParser() {
    }

    /**
     * Get the duration remaining of a downloaded media's DRM license.
     *
     * @param schemeProps
     *            The key-value pair of the media's DRM license info.
     * @return the remaining duration, or {@link #INVALID_LICENSE_DURATION}
     */
    public static long getLicenseDurationRemaining(final Map<String, String> schemeProps) {
        // A null map, a missing key, a null value or a non-numeric value all give 0. For example,
        // "3600" gives 3600. A genuine remaining duration of 0 cannot be told apart from the
        // invalid result.
        long licenseDurationRemaining = INVALID_LICENSE_DURATION;
        if (schemeProps != null && schemeProps.containsKey(LICENSE_DURATION_REMAINING_KEY)) {
            final String stringValue = schemeProps.get(LICENSE_DURATION_REMAINING_KEY);
            try {
                licenseDurationRemaining = Long.valueOf(stringValue);
            } catch (NumberFormatException e) {
                CoreManager.aLog();
                new StringBuilder("Can not get long value from '0', error msg:").append(e.getMessage());
                licenseDurationRemaining = INVALID_LICENSE_DURATION;
            }
        }
        return licenseDurationRemaining;
    }

    /**
     * Whether a downloaded media's DRM license allows playback.
     *
     * @param schemeProps
     *            The key-value pair of the media's DRM license info.
     * @return true if playback is allowed, false otherwise
     */
    public static boolean isPlayAllowed(final Map<String, String> schemeProps) {
        boolean playAllowed = false;
        if (schemeProps != null && schemeProps.containsKey(LICENSE_DURATION_REMAINING_KEY)) {
            final String stringValue = schemeProps.get(PLAY_ALLOWED_KEY);
            // Boolean.valueOf(String) is true only for "true" in any letter case. Null or any
            // other text gives false.
            playAllowed = Boolean.valueOf(stringValue);
        }
        return playAllowed;
    }

    /**
     * Get the string of a downloaded media's DRM license.
     *
     * @param schemeProps
     *            The key-value pair of the media's DRM license info.
     * @return the license info or null
     */
    public static String getLicenseInfo(final Map<String, String> schemeProps) {
        String licenseInfo = null;

        // A null map gives null rather than an empty description.
        if (schemeProps == null) {
            CoreManager.aLog();
        } else {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("DRM License info:\n");
            // Entries appear in the map's iteration order, one per line, as 'key':'value'. For
            // example: 'LicenseType':'Offline'.
            for (final String key : schemeProps.keySet()) {
                stringBuilder.append("'").append(key).append("':").append("'").append(schemeProps.get(key)).append("'").append("\n");
            }
            licenseInfo = stringBuilder.toString();
        }

        return licenseInfo;
    }
}
