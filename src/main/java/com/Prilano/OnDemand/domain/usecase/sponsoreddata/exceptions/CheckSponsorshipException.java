/*
 * Root of the check-sponsorship failures, dispatched to a CheckSponsorshipVisitor through accept.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions;

public abstract class CheckSponsorshipException extends Exception
{
    public abstract <R> R accept(CheckSponsorshipVisitor<R> visitor);
}
