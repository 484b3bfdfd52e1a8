/*
 * Success outcome of the set-sponsorship use case. It holds the check-sponsorship request built
 * from the configuration together with a configuration value string, and accept routes it to
 * visitSuccess.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship;

import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipRequestModel;
import com.Prilano.util.Nulls;

public class SetSponsorshipSuccessResponseModel extends SetSponsorshipResponseModel
{
    public final CheckSponsorshipRequestModel checkSponsorship;

    public final String value;

    /**
     * Both constructors and the builder's fields are package-private, so only code in this package
     * can build one.
     */
    SetSponsorshipSuccessResponseModel(SetSponsorshipSuccessResponseModelBuilder builder, final byte ignored)
    {
        this(builder);
    }

    SetSponsorshipSuccessResponseModel(SetSponsorshipSuccessResponseModelBuilder builder)
    {
        // A null request becomes CheckSponsorshipRequestModel.EMPTY, and the value passes through
        // Nulls.orEmpty.
        this.checkSponsorship = builder.checkSponsorship != null ? builder.checkSponsorship : CheckSponsorshipRequestModel.EMPTY;
        this.value = Nulls.orEmpty(builder.value);
    }

    @Override
    public final <R> R accept(SetSponsorshipResponseVisitor<R> visitor)
    {
        return visitor.visitSuccess(this);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SetSponsorshipSuccessResponseModel that = (SetSponsorshipSuccessResponseModel) o;

        // Equality and hash code use checkSponsorship only; value is not compared, so two
        // successes that differ only in value are equal.
        return checkSponsorship != null ? checkSponsorship.equals(that.checkSponsorship) : that.checkSponsorship == null;

    }

    @Override
    public int hashCode()
    {
        return checkSponsorship != null ? checkSponsorship.hashCode() : 0;
    }

    //region builder
    public static final class SetSponsorshipSuccessResponseModelBuilder
    {
        CheckSponsorshipRequestModel checkSponsorship;
        String value;
    }
    //endregion builder
}
