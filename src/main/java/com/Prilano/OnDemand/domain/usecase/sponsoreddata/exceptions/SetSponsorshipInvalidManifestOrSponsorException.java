/*
 * Used by the set-sponsorship use case for gateway status 404; accept passes it to
 * visitInvalidManifestOrSponsor.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions;

public class SetSponsorshipInvalidManifestOrSponsorException extends SetSponsorshipException
{
    @Override
    public final <R> R accept(SetSponsorshipVisitor<R> visitor)
    {
        return visitor.visitInvalidManifestOrSponsor(this);
    }
}
