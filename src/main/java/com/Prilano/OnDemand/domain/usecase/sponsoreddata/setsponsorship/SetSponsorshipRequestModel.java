/*
 * Request for the set-sponsorship use case, holding the configuration request that the use case
 * hands to the configuration interactor.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship;

import com.Prilano.OnDemand.domain.usecase.RequestModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration.GetSponsoredDataConfigurationRequestModel;

/**
 * Class for set sponsorship use case request model
 */
public class SetSponsorshipRequestModel extends RequestModel
{
    /**
     * Package-private so the use case can read it directly; a null builder value becomes
     * GetSponsoredDataConfigurationRequestModel.empty.
     */
    final GetSponsoredDataConfigurationRequestModel configuration;

    /**
     * The byte is ignored; this overload only forwards to the builder constructor.
     */
    public SetSponsorshipRequestModel(final SetSponsorshipRequestModelBuilder builder, final byte ignored)
    {
        this(builder);
    }

    public SetSponsorshipRequestModel(final SetSponsorshipRequestModelBuilder builder)
    {
        this.configuration = builder.configuration != null ? builder.configuration : GetSponsoredDataConfigurationRequestModel.empty;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SetSponsorshipRequestModel that = (SetSponsorshipRequestModel) o;

        // Equality and hash code rest only on the configuration request, so requests with equal
        // configurations are equal.
        return configuration != null ? configuration.equals(that.configuration) : that.configuration == null;

    }

    @Override
    public int hashCode()
    {
        return configuration != null ? configuration.hashCode() : 0;
    }

    //region builder
    public static final class SetSponsorshipRequestModelBuilder
    {
        /**
         * Set before construction; left null, it defaults to the empty configuration request.
         */
        public GetSponsoredDataConfigurationRequestModel configuration;
    }
    //endregion builder
}
