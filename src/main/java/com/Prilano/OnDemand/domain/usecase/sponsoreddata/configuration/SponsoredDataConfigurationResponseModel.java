package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

import java.io.Serializable;

/**
 * The carrier-sponsored data configuration: where to set and check a sponsorship, how often, and
 * what to tell the user. The derived getters name the values as the set-sponsorship use case
 * reads them.
 */
public abstract class SponsoredDataConfigurationResponseModel implements Serializable {

    public abstract String getSponsorName();

    public abstract String getSetSponsorshipURL();

    public abstract String getCheckSponsorshipURL();

    public abstract Integer getHeartbeatIntervalMillis();

    public abstract Integer getSplashIntervalDays();

    public abstract String getSponsoredDataToggleSubscribed();

    public abstract String getSponsoredDataToggleUnsubscribed();

    public abstract String getMsProxyURL();

    public abstract String getLearnMoreURL();

    public abstract String getSplashText();

    public abstract String getNonce();

    /** "On" when sponsored data is offered to subscribed users. */
    public final String getSubscribedUserSponsorship() {
        return getSponsoredDataToggleSubscribed();
    }

    /** "On" when sponsored data is offered to users without a subscription. */
    public final String getUnsubscribedUserSponsorship() {
        return getSponsoredDataToggleUnsubscribed();
    }

    /** The url a sponsorship is set at. */
    public final String getSponsorshipTarget() {
        return getSetSponsorshipURL();
    }

    /** The one-time token that authorizes setting the sponsorship. */
    public final String getSponsorshipKey() {
        return getNonce();
    }

    /** The sponsor the sponsorship is set for. */
    public final String getSponsorshipData() {
        return getSponsorName();
    }

    public final String getSponsorId() {
        return getSponsorName();
    }

    /** The configuration names one kind of sponsorship only. */
    public final int getSponsorType() {
        return 0;
    }

    public final String getTitle() {
        return getSponsorName();
    }

    /** Days between two sponsorship notices. */
    public final int getInterval() {
        final Integer days = getSplashIntervalDays();
        return days != null ? days : 0;
    }

    public final String getMessage() {
        return getSplashText();
    }

    /** Where the user learns more about the sponsorship. */
    public final String getValue() {
        return getLearnMoreURL();
    }
}
