/*
 * Stores the streaming quality preference as a string alongside the integer id of the checked
 * radio option, plus a call to clear the preferences.
 */
package com.Prilano.OnDemand.domain.settings;

/**
 * Streaming Quality
 */
public interface StreamingQualitySettings {

    /**
     * @return the streaming quality preference
     */
    String getStreamingQualityPreference();

    void setStreamingQualityPreference(String quality);

    int getCheckedStreamingRadioId(final int defaultId);

    void setCheckedStreamingRadioId(final int checkedStreamingRadioId);

    void clearStreamingQualityPreferences();
}
