package com.Prilano.OnDemand.domain.settings;

/**
 * Interface controller for the hidden menu common settings.
 */
public interface HiddenSettings {

    /**
     *
     * @return return the Code for VSTB error
     */
    public int getVSTBErrorCode();

    /**
     * @return return the overridden Zip code from the settings
     */
    String getOverrideZipCode();

    /**
     *
     * @param code code returned during VSTB API call
     */
    public void setVSTBErrorCode(int code);

    /**
     * @param zipCode overridden Zip code
     */
    public void setOverrideZipCode(String zipCode);

    /**
     * @param zipCode overridden billing Zip code
     */
    void setOverrideBillingZipCode(String zipCode);

    /**
     * @return Keep Watching hours
     */
    int getKeepWatchingHoursInSeconds();

    /**
     *
     * @param hours Sets the value for Keep Watching
     */
    void setKeepWatchingHoursInSeconds(int hours);

    /**
     * @return return the logging overlay flag value from the hidden menu settings
     */
    public boolean isDebugOverlayViewEnabled();

    /**
     *
     * @param isEnabled flag for enable or disable logging as on screen overlay
     */
    public void setIsDebugOverlayViewEnabled(boolean isEnabled);

    /**
     * @param chromecastAppID Chromecast App ID set for the app to be casted on the receiver
     */
    void setChromecastAppID(String chromecastAppID);

    /**
     * Marks the OVAT as expired for personalization.
     */
    void setIsOVATExpiredForPersonalization(boolean isExpired);

    /**
     * @return if OVAT is expired for personalization.
     */
    boolean isOVATExpiredForPersonalization();
}
