/*
 * Error outcome of the set-sponsorship use case, pairing a text message with the failure
 * exception, and routed to visitError by accept.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship;

import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.SetSponsorshipException;

public class SetSponsorshipErrorResponseModel extends SetSponsorshipResponseModel
{
    /**
     * Public and mutable, so a reader can take the exception out and dispatch on its failure kind
     * with a SetSponsorshipVisitor.
     */
    public SetSponsorshipException exception;

    private String message;

    public SetSponsorshipErrorResponseModel(final String message, SetSponsorshipException exception)
    {
        this.message = message;
        this.exception = exception;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SetSponsorshipErrorResponseModel that = (SetSponsorshipErrorResponseModel) o;

        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        // The exceptions are compared with Exception.equals, which is identity unless overridden,
        // so two models holding separately created exceptions of the same class are not equal.
        return exception != null ? exception.equals(that.exception) : that.exception == null;

    }

    @Override
    public int hashCode()
    {
        // Combines both field hashes with the usual 31 multiplier, counting null as 0, in step
        // with equals.
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (exception != null ? exception.hashCode() : 0);
        return result;
    }

    @Override
    public final <R> R accept(SetSponsorshipResponseVisitor<R> visitor)
    {
        return visitor.visitError(this);
    }
}
