package com.Prilano.OnDemand.domain.usecase.sponsoreddata.notification;

/**
 * callback for the sponsored data splash screen
 */
public interface SponsorshipSplashListener {
    /**
     * display the sponsored data splash screen
     * @param title main text for splash screen
     * @param message sub-text for splash screen
     */
    public void onSetSponsorshipSplashScreenNotification(String title, String message);
}
