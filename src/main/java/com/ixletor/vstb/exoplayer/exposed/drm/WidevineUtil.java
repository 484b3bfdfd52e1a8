package com.ixletor.vstb.exoplayer.exposed.drm;

/**
 * Helper util class for handling some of Widevine specific requirements.
 */
public class WidevineUtil {
    /**
     * Security level text value for Level 1
     */
    public static final String SECURITY_L1 = "L1";
    /**
     * Security level text value for Level 3
     */
    public static final String SECURITY_L3 = "L3";

    /**
     * Key for looking up and setting security level
     */
    public static final String KEY_SECURITY_LEVEL = "securityLevel";

    /**
     * Check if the provided value matches one of supported security level
     * Valid values:
     *  - "L1"
     *  - "L3"
     *  (case insensitive)
     * @param value security level text to check
     * @return true if provided value matches one of supported security level
     */
    public static boolean isSecurityLevel(String value) {
        // Calling equalsIgnoreCase on the constants makes a null value return false instead of
        // throwing, so "l1", "L3" and "l3" match and null does not.
        return SECURITY_L1.equalsIgnoreCase(value) || SECURITY_L3.equalsIgnoreCase(value);
    }

}
