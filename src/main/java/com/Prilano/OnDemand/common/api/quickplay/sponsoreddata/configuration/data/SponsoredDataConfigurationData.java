/*
 * Holds an immutable sponsored-data configuration that can only be created through the nested
 * Builder. Callers set any subset of the eleven values, and build() passes the builder to the
 * private constructor. The constructor copies each value, passing strings through Nulls.orEmpty
 * and replacing a null interval with a default. The builder reference is not kept, so later setter
 * calls cannot change an instance already built. The getters return the stored values unchanged,
 * and equals and hashCode use all eleven fields in the same order, so instances built from equal
 * inputs are equal and hash alike.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.configuration.data;

import com.Prilano.OnDemand.domain.data.e.SponsorshipDetails;
import com.Prilano.util.Nulls;

/**
 * A data object that extends {@link SponsorshipDetails}.
 */
public class SponsoredDataConfigurationData extends SponsorshipDetails {

    private final String sponsorName;
    private final String setSponsorshipURL;
    private final String checkSponsorshipURL;
    /**
     * Never null after construction, because the constructor substitutes 5 when the builder value
     * is null.
     */
    private final Integer heartbeatIntervalSecs;
    /**
     * Never null after construction, because a null builder value becomes 30.
     */
    private final Integer splashIntervalDays;
    private final String sponsoredDataToggleSubscribed;
    private final String sponsoredDataToggleUnsubscribed;
    private final String msProxyURL;
    private final String learnMoreURL;
    private final String splashText;
    private final String nonce;

    /**
     * This is an instance field, not a static one. Java runs field initializers before the
     * constructor body, so it already holds 5 when the constructor reads it.
     */
    private final Integer DEFAULT_HEARTBEAT_INTERVAL_SECS = 5;

    private final Integer DEFAULT_SPLASH_INTERVAL_DAYS = 30;

    /**
     * Private constructor, use {@link Builder} to create instances of this class.
     * @param builder the builder holding the values
     */
    private SponsoredDataConfigurationData(final Builder builder) {
        this.sponsorName = Nulls.orEmpty(builder.sponsorName);
        this.setSponsorshipURL = Nulls.orEmpty(builder.setSponsorshipURL);
        this.checkSponsorshipURL = Nulls.orEmpty(builder.checkSponsorshipURL);
        // Only null triggers the default. A builder given no heartbeat yields 5 here, while an
        // explicit 0 is kept as 0, and no range check is applied.
        this.heartbeatIntervalSecs = builder.heartbeatIntervalSecs != null ? builder.heartbeatIntervalSecs : DEFAULT_HEARTBEAT_INTERVAL_SECS;
        // Follows the same rule as the heartbeat: null gives 30 days, and any non-null value,
        // including a negative one, is stored as given.
        this.splashIntervalDays = builder.splashIntervalDays != null ? builder.splashIntervalDays : DEFAULT_SPLASH_INTERVAL_DAYS;
        this.sponsoredDataToggleSubscribed = Nulls.orEmpty(builder.sponsoredDataToggleSubscribed);
        this.sponsoredDataToggleUnsubscribed = Nulls.orEmpty(builder.sponsoredDataToggleUnsubscribed);
        this.msProxyURL = Nulls.orEmpty(builder.msProxyURL);
        this.learnMoreURL = Nulls.orEmpty(builder.learnMoreURL);
        this.splashText = Nulls.orEmpty(builder.splashText);
        this.nonce = Nulls.orEmpty(builder.nonce);
    }

    @Override
    public String getSponsorName() {
        return sponsorName;
    }

    @Override
    public String getSetSponsorshipURL() {
        return setSponsorshipURL;
    }

    @Override
    public String getCheckSponsorshipURL() {
        return checkSponsorshipURL;
    }

    @Override
    public Integer getHeartbeatIntervalSecs() {
        return heartbeatIntervalSecs;
    }

    @Override
    public Integer getSplashIntervalDays() {
        return splashIntervalDays;
    }

    @Override
    public String getSponsoredDataToggleSubscribed() {
        return sponsoredDataToggleSubscribed;
    }

    @Override
    public String getSponsoredDataToggleUnsubscribed() {
        return sponsoredDataToggleUnsubscribed;
    }

    @Override
    public String getMsProxyURL() {
        return msProxyURL;
    }

    @Override
    public String getLearnMoreURL() {
        return learnMoreURL;
    }

    @Override
    public String getSplashText() {
        return splashText;
    }

    @Override
    public String getNonce() {
        return nonce;
    }

    /**
     * Each setter overwrites the previous value and returns this same builder for chaining. A
     * field that is never set stays null until the constructor applies its defaults.
     */
    public static final class Builder {

        private String sponsorName;
        private String setSponsorshipURL;
        private String checkSponsorshipURL;
        private Integer heartbeatIntervalSecs;
        private Integer splashIntervalDays;
        private String sponsoredDataToggleSubscribed;
        private String sponsoredDataToggleUnsubscribed;
        private String msProxyURL;
        private String learnMoreURL;
        private String splashText;
        private String nonce;

        public Builder() {}

        public final Builder setSponsorName(String sponsorName) {
            this.sponsorName = sponsorName;
            return this;
        }

        public final Builder setSetSponsorshipURL(String setSponsorshipURL) {
            this.setSponsorshipURL = setSponsorshipURL;
            return this;
        }

        public final Builder setCheckSponsorshipURL(String checkSponsorshipURL) {
            this.checkSponsorshipURL = checkSponsorshipURL;
            return this;
        }

        public final Builder setHeartbeatIntervalSecs(Integer heartbeatIntervalSecs) {
            this.heartbeatIntervalSecs = heartbeatIntervalSecs;
            return this;
        }

        public final Builder setSplashIntervalDays(Integer splashIntervalDays) {
            this.splashIntervalDays = splashIntervalDays;
            return this;
        }

        public final Builder setSponsoredDataToggleSubscribed(String sponsoredDataToggleSubscribed) {
            this.sponsoredDataToggleSubscribed = sponsoredDataToggleSubscribed;
            return this;
        }

        public final Builder setSponsoredDataToggleUnsubscribed(String sponsoredDataToggleUnsubscribed) {
            this.sponsoredDataToggleUnsubscribed = sponsoredDataToggleUnsubscribed;
            return this;
        }

        public final Builder setMsProxyURL(String msProxyURL) {
            this.msProxyURL = msProxyURL;
            return this;
        }

        public final Builder setLearnMoreURL(String learnMoreURL) {
            this.learnMoreURL = learnMoreURL;
            return this;
        }

        public final Builder setSplashText(String splashText) {
            this.splashText = splashText;
            return this;
        }

        /**
         * This is the only way to set the nonce; the converter in this package calls it when
         * copying the response's nonce.
         */
        public final Builder setNnonce(String nonce) {
            this.nonce = nonce;
            return this;
        }
        /**
         * Can be called repeatedly; each call creates a new instance from the builder's current
         * values.
         */
        public final SponsoredDataConfigurationData build() {
            return new SponsoredDataConfigurationData(this);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
        // instance of this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        final SponsoredDataConfigurationData that = (SponsoredDataConfigurationData) o;

        // Each check treats two nulls as equal and returns false at the first field that differs.
        // The Integer fields use equals, so two intervals of 5 match even when they are different
        // Integer objects.
        if (sponsorName != null ? !sponsorName.equals(that.sponsorName) : that.sponsorName != null)
            return false;
        if (setSponsorshipURL != null ? !setSponsorshipURL.equals(that.setSponsorshipURL) : that.setSponsorshipURL != null)
            return false;
        if (checkSponsorshipURL != null ? !checkSponsorshipURL.equals(that.checkSponsorshipURL) : that.checkSponsorshipURL != null)
            return false;
        if (heartbeatIntervalSecs != null ? !heartbeatIntervalSecs.equals(that.heartbeatIntervalSecs) : that.heartbeatIntervalSecs != null)
            return false;
        if (splashIntervalDays != null ? !splashIntervalDays.equals(that.splashIntervalDays) : that.splashIntervalDays != null)
            return false;
        if (sponsoredDataToggleSubscribed != null ? !sponsoredDataToggleSubscribed.equals(that.sponsoredDataToggleSubscribed) : that.sponsoredDataToggleSubscribed != null)
            return false;
        if (sponsoredDataToggleUnsubscribed != null ? !sponsoredDataToggleUnsubscribed.equals(that.sponsoredDataToggleUnsubscribed) : that.sponsoredDataToggleUnsubscribed != null)
            return false;
        if (msProxyURL != null ? !msProxyURL.equals(that.msProxyURL) : that.msProxyURL != null)
            return false;
        if (learnMoreURL != null ? !learnMoreURL.equals(that.learnMoreURL) : that.learnMoreURL != null)
            return false;
        if (splashText != null ? !splashText.equals(that.splashText) : that.splashText != null)
            return false;
        // The last field decides the result directly instead of falling through to a final true.
        return nonce != null ? nonce.equals(that.nonce) : that.nonce == null;

    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, using the 31 multiplier, and a null field
        // adds 0. With only two fields a and b, the result would be 31 * hash(a) + hash(b). An
        // Integer's hash is its value, so a default heartbeat contributes 5 at its step; int
        // overflow simply wraps.
        int result = sponsorName != null ? sponsorName.hashCode() : 0;
        result = 31 * result + (setSponsorshipURL != null ? setSponsorshipURL.hashCode() : 0);
        result = 31 * result + (checkSponsorshipURL != null ? checkSponsorshipURL.hashCode() : 0);
        result = 31 * result + (heartbeatIntervalSecs != null ? heartbeatIntervalSecs.hashCode() : 0);
        result = 31 * result + (splashIntervalDays != null ? splashIntervalDays.hashCode() : 0);
        result = 31 * result + (sponsoredDataToggleSubscribed != null ? sponsoredDataToggleSubscribed.hashCode() : 0);
        result = 31 * result + (sponsoredDataToggleUnsubscribed != null ? sponsoredDataToggleUnsubscribed.hashCode() : 0);
        result = 31 * result + (msProxyURL != null ? msProxyURL.hashCode() : 0);
        result = 31 * result + (learnMoreURL != null ? learnMoreURL.hashCode() : 0);
        result = 31 * result + (splashText != null ? splashText.hashCode() : 0);
        result = 31 * result + (nonce != null ? nonce.hashCode() : 0);
        return result;
    }
}
