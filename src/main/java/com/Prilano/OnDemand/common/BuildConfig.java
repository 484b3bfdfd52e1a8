package com.Prilano.OnDemand.common;

/**
 * Build constants of the common part.
 */
public final class BuildConfig {

    /**
     * Languages the app offers; any other device language falls back to English.
     */
    public static final String[] APPROVED_LANGUAGES = {"en", "fr"};

    /**
     * On: requests send the fixed entitlement set instead of the user's subscription packages.
     */
    public static final boolean METADATA_ENTITLEMENTS = false;

    private BuildConfig() {
    }
}
