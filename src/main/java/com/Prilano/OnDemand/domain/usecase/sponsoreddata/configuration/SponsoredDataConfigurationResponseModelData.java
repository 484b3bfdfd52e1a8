/*
 * Holds one immutable snapshot of the sponsored data configuration, built from a mutable Builder
 * whose raw values the package-private constructor normalises. The constructor passes each string
 * through Nulls.orEmpty, converts the heartbeat to milliseconds, and fills in defaults for the two
 * numeric values when they are absent. Getters return the stored fields unchanged. equals,
 * hashCode and toString all work over the same eleven data fields.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

import com.Prilano.util.Nulls;

public class SponsoredDataConfigurationResponseModelData extends SponsoredDataConfigurationResponseModel {
    private final String sponsorName;
    private final String setSponsorshipURL;
    private final String checkSponsorshipURL;
    /**
     * Never null after construction: it is either the converted server value or the default.
     */
    private final Integer heartbeatIntervalMillis;
    /**
     * Never null after construction: it is either the server value, including zero or a negative
     * number, or the default of 30.
     */
    private final Integer splashIntervalDays;
    private final String sponsoredDataToggleSubscribed;
    private final String sponsoredDataToggleUnsubscribed;
    private final String msProxyURL;
    private final String learnMoreURL;
    private final String splashText;
    private final String nonce;

    /**
     * Instance field initialisers run before the constructor body, so both defaults are already
     * set when the constructor reads them; neither default takes part in equals, hashCode or
     * toString.
     */
    private final Integer defaultHeartbeatInterval = 5 * 1000;
    private final Integer defaultSplashIntervalDays = 30;


    /**
     * Package-private, so only code in this package, such as the interactor, can build instances.
     * It reads the builder's fields directly and keeps no reference to the builder, so later
     * changes to the builder leave this object untouched.
     */
    SponsoredDataConfigurationResponseModelData(final Builder builder) {
        this.sponsorName = Nulls.orEmpty(builder.sponsorName);
        this.setSponsorshipURL = Nulls.orEmpty(builder.setSponsorshipURL);
        this.checkSponsorshipURL = Nulls.orEmpty(builder.checkSponsorshipURL);
        //Sponsored data heartbeat interval from server is in seconds but we want in millis
        final Integer heartbeatInterval = builder.heartbeatIntervalSecs != null ? builder.heartbeatIntervalSecs * 1000 : null;
        // Example: a server value of 10 stores 10000, and no value stores 5000.
        this.heartbeatIntervalMillis = heartbeatInterval != null ? heartbeatInterval : defaultHeartbeatInterval;
        // Only a missing value takes the default; a server value of 0 is kept as 0 days.
        final Integer splashInterval = builder.splashIntervalDays;
        this.splashIntervalDays = splashInterval != null ? splashInterval : defaultSplashIntervalDays;
        this.sponsoredDataToggleSubscribed = Nulls.orEmpty(builder.sponsoredDataToggleSubscribed);
        this.sponsoredDataToggleUnsubscribed = Nulls.orEmpty(builder.sponsoredDataToggleUnsubscribed);
        this.msProxyURL = Nulls.orEmpty(builder.msProxyURL);
        this.learnMoreURL = Nulls.orEmpty(builder.learnMoreURL);
        this.splashText = Nulls.orEmpty(builder.splashText);
        this.nonce = Nulls.orEmpty(builder.nonce);
    }

    @Override
    public final String getSponsorName() {
        return this.sponsorName;
    }

    @Override
    public final String getSetSponsorshipURL() {
        return this.setSponsorshipURL;
    }

    @Override
    public final String getCheckSponsorshipURL() {
        return this.checkSponsorshipURL;
    }

    /**
     * Milliseconds, as converted in the constructor.
     */
    @Override
    public final Integer getHeartbeatIntervalMillis() {
        return this.heartbeatIntervalMillis;
    }

    @Override
    public final Integer getSplashIntervalDays() {
        return this.splashIntervalDays;
    }

    @Override
    public final String getSponsoredDataToggleSubscribed() {
        return this.sponsoredDataToggleSubscribed;
    }

    @Override
    public final String getSponsoredDataToggleUnsubscribed() {
        return this.sponsoredDataToggleUnsubscribed;
    }

    @Override
    public final String getMsProxyURL() {
        return this.msProxyURL;
    }

    @Override
    public final String getLearnMoreURL() {
        return this.learnMoreURL;
    }

    @Override
    public final String getSplashText() {
        return this.splashText;
    }

    @Override
    public final String getNonce() {
        return this.nonce;
    }

    /**
     * Compares the eleven data fields one by one with null-safe checks; because of the getClass
     * test, an instance of any subclass never equals one of this class.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SponsoredDataConfigurationResponseModelData that = (SponsoredDataConfigurationResponseModelData) o;

        if (!(sponsorName != null ? sponsorName.equals(that.sponsorName) : that.sponsorName == null))
            return false;
        if (!(setSponsorshipURL != null ? setSponsorshipURL.equals(that.setSponsorshipURL) : that.setSponsorshipURL == null))
            return false;
        if (!(checkSponsorshipURL != null ? checkSponsorshipURL.equals(that.checkSponsorshipURL) : that.checkSponsorshipURL == null))
            return false;
        if (!(heartbeatIntervalMillis != null ? heartbeatIntervalMillis.equals(that.heartbeatIntervalMillis) : that.heartbeatIntervalMillis == null))
            return false;
        if (!(splashIntervalDays != null ? splashIntervalDays.equals(that.splashIntervalDays) : that.splashIntervalDays == null))
            return false;
        if (!(sponsoredDataToggleSubscribed != null ? sponsoredDataToggleSubscribed.equals(that.sponsoredDataToggleSubscribed) : that.sponsoredDataToggleSubscribed == null))
            return false;
        if (!(sponsoredDataToggleUnsubscribed != null ? sponsoredDataToggleUnsubscribed.equals(that.sponsoredDataToggleUnsubscribed) : that.sponsoredDataToggleUnsubscribed == null))
            return false;
        if (!(msProxyURL != null ? msProxyURL.equals(that.msProxyURL) : that.msProxyURL == null))
            return false;
        if (!(learnMoreURL != null ? learnMoreURL.equals(that.learnMoreURL) : that.learnMoreURL == null))
            return false;
        if (!(nonce != null ? nonce.equals(that.nonce) : that.nonce == null)) return false;
        return !(splashText != null ? !splashText.equals(that.splashText) : that.splashText != null);
    }

    @Override
    public int hashCode() {
        // Folds the same eleven fields in a fixed order with a multiplier of 31, counting null as
        // 0, so objects that are equal under equals always share a hash.
        int result = sponsorName != null ? sponsorName.hashCode() : 0;
        result = 31 * result + (setSponsorshipURL != null ? setSponsorshipURL.hashCode() : 0);
        result = 31 * result + (checkSponsorshipURL != null ? checkSponsorshipURL.hashCode() : 0);
        result = 31 * result + (heartbeatIntervalMillis != null ? heartbeatIntervalMillis.hashCode() : 0);
        result = 31 * result + (splashIntervalDays != null ? splashIntervalDays.hashCode() : 0);
        result = 31 * result + (sponsoredDataToggleSubscribed != null ? sponsoredDataToggleSubscribed.hashCode() : 0);
        result = 31 * result + (sponsoredDataToggleUnsubscribed != null ? sponsoredDataToggleUnsubscribed.hashCode() : 0);
        result = 31 * result + (msProxyURL != null ? msProxyURL.hashCode() : 0);
        result = 31 * result + (learnMoreURL != null ? learnMoreURL.hashCode() : 0);
        result = 31 * result + (splashText != null ? splashText.hashCode() : 0);
        result = 31 * result + (nonce != null ? nonce.hashCode() : 0);
        return result;
    }

    /**
     * Lists every data field, the nonce and URLs included, with strings in single quotes; the two
     * default fields are left out.
     */
    @Override
    public String toString() {
        return "SponsoredDataConfigurationResponseModelData{" +
                "sponsorName='" + sponsorName + '\'' +
                ", setSponsorshipURL='" + setSponsorshipURL + '\'' +
                ", checkSponsorshipURL='" + checkSponsorshipURL + '\'' +
                ", heartbeatIntervalMillis=" + heartbeatIntervalMillis +
                ", splashIntervalDays=" + splashIntervalDays +
                ", sponsoredDataToggleSubscribed='" + sponsoredDataToggleSubscribed + '\'' +
                ", sponsoredDataToggleUnsubscribed='" + sponsoredDataToggleUnsubscribed + '\'' +
                ", msProxyURL='" + msProxyURL + '\'' +
                ", learnMoreURL='" + learnMoreURL + '\'' +
                ", splashText='" + splashText + '\'' +
                ", nonce='" + nonce + '\'' +
                '}';
    }

    /**
     * A plain mutable holder with package-private fields and no build method; callers set the
     * fields directly and pass the builder to the constructor. Any field left unset is null, which
     * the constructor treats as missing.
     */
    public static final class Builder {
        String sponsorName;
        String setSponsorshipURL;
        String checkSponsorshipURL;
        /**
         * Seconds, as received; the constructor converts them, so 3 here becomes 3000
         * milliseconds.
         */
        Integer heartbeatIntervalSecs;
        Integer splashIntervalDays;
        String sponsoredDataToggleSubscribed;
        String sponsoredDataToggleUnsubscribed;
        String msProxyURL;
        String learnMoreURL;
        String splashText;
        String nonce;
    }
}
