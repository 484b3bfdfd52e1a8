/*
 * Carries the text for a sponsored-data notice shown to the user, plus a link for learning more.
 */
package com.Prilano.OnDemand.common.event;

public class SponsorDataUserNotificationEvent {
    private final String learnMoreUrl;
    private final String splashText;

    public SponsorDataUserNotificationEvent(String learnMoreUrl, String splashText) {
        this.learnMoreUrl = learnMoreUrl;
        this.splashText = splashText;
    }

    public String getLearnMoreUrl() {
        return learnMoreUrl;
    }

    public String getSplashText() {
        return splashText;
    }
}
