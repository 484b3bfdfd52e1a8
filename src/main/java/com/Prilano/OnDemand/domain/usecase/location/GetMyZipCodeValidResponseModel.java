/*
 * Success response that carries the resolved zip code. The resolver also returns it with an empty
 * string when it cannot find a zip code.
 */
package com.Prilano.OnDemand.domain.usecase.location;

public class GetMyZipCodeValidResponseModel extends GetMyZipCodeResponseModel {
    public String zipCode;

    public GetMyZipCodeValidResponseModel(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public final <R> R accept(GetMyZipCodeVisitor<R> visitor) {
        // Double dispatch: this class always calls visitValid, so callers can branch without
        // instanceof checks.
        return visitor.visitValid(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GetMyZipCodeValidResponseModel)) return false;

        GetMyZipCodeValidResponseModel that = (GetMyZipCodeValidResponseModel) obj;

        // Null-safe comparison: two models with null zip codes are equal. The hashCode below
        // returns 0 for null to match.
        return zipCode != null ? zipCode.equals(that.zipCode) : that.zipCode == null;
    }

    @Override
    public int hashCode() {
        return zipCode != null ? zipCode.hashCode() : 0;
    }
}
