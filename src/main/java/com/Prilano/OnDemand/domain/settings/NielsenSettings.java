package com.Prilano.OnDemand.domain.settings;

/**
 * Sets the Nielsen user Opt Out URL preference.
 */
public interface NielsenSettings {

    String getNielsenUserOptOutUrl();

    /**
     * Stores the URL returned by the getter above.
     */
    void setNielsenUserOptOutUrl(String url);

}
