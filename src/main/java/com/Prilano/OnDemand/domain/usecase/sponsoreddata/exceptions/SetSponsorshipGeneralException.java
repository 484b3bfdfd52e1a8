/*
 * Wraps the underlying exception, held in a private field, as the general set-sponsorship failure.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions;

public class SetSponsorshipGeneralException extends SetSponsorshipException
{
    private final Exception cause;

    public SetSponsorshipGeneralException(Exception cause)
    {
        this.cause = cause;
    }

    @Override
    public final <R> R accept(SetSponsorshipVisitor<R> visitor)
    {
        return null;
    }
}
