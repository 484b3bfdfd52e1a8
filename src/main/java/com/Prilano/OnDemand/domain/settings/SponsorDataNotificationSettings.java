package com.Prilano.OnDemand.domain.settings;

/**
 * Settings for the sponsor data notification splash screen.
 */
public interface SponsorDataNotificationSettings {

    /**
     * If the splash screen will be shown.
     * @return {@code true} if splash screen will be shown, {@code false} otherwise
     */
    boolean isSplashScreenPresentationNeeded();

    /**
     * Stores the flag read by isSplashScreenPresentationNeeded.
     */
    void setIsSplashScreenPresentationNeeded(boolean needed);

    /**
     * The Timestamp of the sponsor data notification.
     * @return the timestamp
     */
    long getSponsorDataNotificationTimestamp();

    /**
     * Stores the value returned by getSponsorDataNotificationTimestamp.
     */
    void setSponsorDataNotificationTimestamp(long timestamp);

    /**
     * The text for this splash screen.
     * @return The text
     */
    String getSponsorDataSplashScreenSplashText();

    /**
     * Stores the text returned by getSponsorDataSplashScreenSplashText.
     */
    void setSponsorDataSplashScreenSplashText(String message);

    /**
     * The URL for the notification
     * @return The url to open
     */
    String getSponsorDataSplashScreenLearnMoreUrl();

    /**
     * Stores the URL returned by getSponsorDataSplashScreenLearnMoreUrl.
     */
    void setSponsorDataSplashScreenLearnMoreUrl(String url);

}
