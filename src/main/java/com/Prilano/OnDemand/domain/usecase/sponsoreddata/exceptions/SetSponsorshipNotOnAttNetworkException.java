/*
 * Used by the set-sponsorship use case for gateway status 403; accept passes it to
 * visitNotOnAttNetwork.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions;

public class SetSponsorshipNotOnAttNetworkException extends SetSponsorshipException
{
    @Override
    public final <R> R accept(SetSponsorshipVisitor<R> visitor)
    {
        return visitor.visitNotOnAttNetwork(this);
    }
}
