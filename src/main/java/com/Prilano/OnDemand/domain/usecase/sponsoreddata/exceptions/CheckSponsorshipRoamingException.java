/*
 * Check-sponsorship failure carrying a numeric code and a request model, passed whole to
 * visitRoaming by accept. Both fields are set once from a mutable builder. A null builder request
 * model is replaced by CheckSponsorshipRequestModel.EMPTY, so requestModel is never null. The
 * byte-taking constructor ignores its byte and delegates to the one-argument form.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions;

import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipRequestModel;

public class CheckSponsorshipRoamingException extends CheckSponsorshipException
{
    public final int code;

    public final CheckSponsorshipRequestModel requestModel;

    @Override
    public final <R> R accept(CheckSponsorshipVisitor<R> visitor)
    {
        return visitor.visitRoaming(this);
    }

    //region builder
    public CheckSponsorshipRoamingException(final CheckSponsorshipRoamingExceptionBuilder builder, final byte ignored)
    {
        this(builder);
    }

    public CheckSponsorshipRoamingException(final CheckSponsorshipRoamingExceptionBuilder builder)
    {
        this.code = builder.code;
        this.requestModel = builder.requestModel != null ? builder.requestModel : CheckSponsorshipRequestModel.EMPTY;
    }
    public static final class CheckSponsorshipRoamingExceptionBuilder
    {
        public int code;
        public CheckSponsorshipRequestModel requestModel;
    }
    //endregion builder
}
