package com.Prilano.OnDemand.domain.settings;

/**
 * Stream on mobile data network
 */
public interface StreamMobileDataSettings {

    /**
     * Enabled or not
     */
    boolean getStreamOnlyOnMobileDataPreference();

    /**
     * Stores the flag read by getStreamOnlyOnMobileDataPreference;
     * clearStreamOnlyOnMobileDataPreferences is its reset counterpart.
     */
    void setStreamOnlyOnMobileDataPreference(boolean enabled);

    void clearStreamOnlyOnMobileDataPreferences();
}
