package com.Prilano.OnDemand.domain.settings;

/**
 * If enabled, episodes will be auto played one after the other
 */
public interface AutoplayNextEpisodeSettings {

    /**
     * @return whether autoplay of the next episode is enabled.
     */
    boolean getAutoplayNextEpisodeEnabled();

    /**
     * Stores the flag read by getAutoplayNextEpisodeEnabled; clearAutoplayNextEpisodePreference is
     * its reset counterpart.
     */
    void setAutoplayNextEpisodePreference(boolean on);

    void clearAutoplayNextEpisodePreference();
}
