/*
 * Abstract read-only bundle of sponsorship settings, which exposes URLs, display texts, a sponsor
 * name, a nonce and two intervals through getters that subclasses implement.
 */
package com.Prilano.OnDemand.domain.data.e;

/**
 * Contains features and settings related to setting and maintaining sponsorship
 */
public abstract class SponsorshipDetails {

    public abstract String getSetSponsorshipURL();

    public abstract String getCheckSponsorshipURL();

    public abstract String getMsProxyURL();

    public abstract String getLearnMoreURL();

    public abstract String getSponsoredDataToggleSubscribed();

    public abstract String getSponsoredDataToggleUnsubscribed();

    public abstract String getSplashText();

    public abstract String getSponsorName();

    public abstract String getNonce();

    /**
     * Boxed Integer, so a caller that unboxes it must handle a null return.
     */
    public abstract Integer getHeartbeatIntervalSecs();

    public abstract Integer getSplashIntervalDays();
}
