/*
 * Wraps the underlying exception as the general check-sponsorship failure; accept routes it to
 * visitGeneral, which receives no reference to the exception.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions;

public class CheckSponsorshipGeneralException extends CheckSponsorshipException
{
    private final Exception cause;

    public CheckSponsorshipGeneralException(Exception cause)
    {
        this.cause = cause;
    }

    @Override
    public final <R> R accept(CheckSponsorshipVisitor<R> visitor)
    {
        return visitor.visitGeneral();
    }
}
