package com.Prilano.OnDemand.domain.settings;

/**
 * Live TV When Launch app
 */
public interface PlayLiveTVOnLaunchSettings {

    /**
     * Enabled or not
     */
    boolean getPlayLiveTVOnLaunchEnabled();

    /**
     * Stores the flag read by getPlayLiveTVOnLaunchEnabled; clearPlayLiveTVOnLaunchPreference is
     * its reset counterpart.
     */
    void setPlayLiveTVOnLauncnPreference(boolean enabled);

    void clearPlayLiveTVOnLaunchPreference();
}
