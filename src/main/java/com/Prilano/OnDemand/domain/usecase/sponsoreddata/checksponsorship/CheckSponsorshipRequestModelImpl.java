/*
 * Sponsorship check request with final fields copied from a mutable Builder, carrying sponsor id
 * and type plus the title, interval in days and message used by the splash-screen decision. build
 * reads the builder's fields at the moment it is called, so later changes to the builder do not
 * reach an already built request. equals and hashCode cover all five fields, and accept routes the
 * request to the visitor's onImpl branch.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

public class CheckSponsorshipRequestModelImpl extends CheckSponsorshipRequestModel {


    final String sponsorId;
    final int sponsorType;
    public final String title;
    /**
     * Used by the notification interactor: 0 means the splash is shown once only, and any other
     * value is the minimum number of days between showings.
     */
    public final int intervalDays;
    public final String message;


    /**
     * Every field is copied from the builder; unset builder fields arrive as null strings or 0
     * integers.
     */
    private CheckSponsorshipRequestModelImpl(Builder builder) {
        this.sponsorId = builder.sponsorId;
        this.sponsorType = builder.sponsorType;
        this.title = builder.title;
        this.intervalDays = builder.intervalDays;
        this.message = builder.message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckSponsorshipRequestModelImpl that = (CheckSponsorshipRequestModelImpl) o;

        if (sponsorType != that.sponsorType) return false;
        if (intervalDays != that.intervalDays) return false;
        if (sponsorId != null ? !sponsorId.equals(that.sponsorId) : that.sponsorId != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the five fields in declaration order with the 31 multiplier; a null string
        // contributes 0, so an all-default request hashes to 0.
        int result = sponsorId != null ? sponsorId.hashCode() : 0;
        result = 31 * result + sponsorType;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + intervalDays;
        result = 31 * result + (message != null ? message.hashCode() : 0);


        return result;
    }

    public static final class Builder {
        public String sponsorId;
        public int sponsorType;
        public String title;
        public int intervalDays;
        public String message;


        public CheckSponsorshipRequestModelImpl build() {

            return new CheckSponsorshipRequestModelImpl(this);
        }
    }

    @Override
    public final <T> T accept(CheckSponsorshipRequestVisitor<T> visitor) {
        return visitor.onImpl(this);
    }


}
