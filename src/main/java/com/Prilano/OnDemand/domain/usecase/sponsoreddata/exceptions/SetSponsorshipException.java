/*
 * Root of the set-sponsorship failures, dispatched to a SetSponsorshipVisitor through accept.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions;

public abstract class SetSponsorshipException extends Exception
{
    public abstract <R> R accept(SetSponsorshipVisitor<R> visitor);
}
