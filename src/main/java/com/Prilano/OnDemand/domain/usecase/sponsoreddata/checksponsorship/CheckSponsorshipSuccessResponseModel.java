/*
 * Successful sponsorship check result holding the originating request and a version number. It is
 * built from a package-private Builder, so only code in this package can create it. accept routes
 * it to the visitor's onSuccess branch.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship;

public class CheckSponsorshipSuccessResponseModel extends CheckSponsorshipResponseModel {


    CheckSponsorshipSuccessResponseModel(Builder builder) {

        CheckSponsorshipRequestModel requestOrNull = builder.request;
        // A null request is replaced by the shared EMPTY request, so the request field is never
        // null after construction.
        request = requestOrNull != null ? requestOrNull : CheckSponsorshipRequestModel.EMPTY;
        this.version = builder.version;
    }

    public final CheckSponsorshipRequestModel request;


    public final int version;

    public static final class Builder {

        CheckSponsorshipRequestModel request;

        int version;
    }

    @Override
    public final <R> R accept(CheckSponsorshipResponseVisitor<R> visitor) {

        return visitor.onSuccess(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckSponsorshipSuccessResponseModel that = (CheckSponsorshipSuccessResponseModel) o;

        if (version != that.version) return false;
        if (request != null ? !request.equals(that.request) : that.request != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the request hash and the version with the 31 multiplier; for example, a version
        // of 2 adds 2 after the request hash is multiplied by 31.
        int result = request != null ? request.hashCode() : 0;
        result = 31 * result + version;
        return result;
    }
}
