/*
 * Carries a failed sponsorship check as a message plus the exception behind it. accept routes it
 * to the visitor's onError branch, and equals and hashCode compare both fields null-safely.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

import com.Prilano.OnDemand.domain.usecase.sponsoreddata.exceptions.CheckSponsorshipException;

public class CheckSponsorshipErrorResponseModel extends CheckSponsorshipResponseModel {

    private String message;
    public CheckSponsorshipException exception;

    public CheckSponsorshipErrorResponseModel(String message, CheckSponsorshipException exception) {
        this.message = message;
        this.exception = exception;
    }

    @Override
    public final <R> R accept(CheckSponsorshipResponseVisitor<R> visitor) {
        return visitor.onError(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckSponsorshipErrorResponseModel that = (CheckSponsorshipErrorResponseModel) o;

        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        if (exception != null ? !exception.equals(that.exception) : that.exception != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so an error with neither message nor exception hashes to 0;
        // the message hash is multiplied by 31 before the exception hash is added.
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (exception != null ? exception.hashCode() : 0);
        return result;
    }
}
