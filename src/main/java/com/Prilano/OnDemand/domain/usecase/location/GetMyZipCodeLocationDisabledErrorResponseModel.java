/*
 * Reports that location services are off while carrying the zip code that could still be found,
 * and accept routes to visitLocationDisabled. zipCode is public and writable, and equality and
 * hashing read its current value.
 */
package com.Prilano.OnDemand.domain.usecase.location;

/**
 * Location services are off; zipCode is what could be found without them.
 */
public final class GetMyZipCodeLocationDisabledErrorResponseModel extends GetMyZipCodeResponseModel {
    public String zipCode;

    public GetMyZipCodeLocationDisabledErrorResponseModel(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public final <R> R accept(GetMyZipCodeVisitor<R> visitor) {
        return visitor.visitLocationDisabled(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetMyZipCodeLocationDisabledErrorResponseModel that = (GetMyZipCodeLocationDisabledErrorResponseModel) o;
        return (zipCode != null ? zipCode.equals(that.zipCode) : that.zipCode == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // The hash is just the string's hash, because 31 * 0 is 0. A null zipCode gives 0 and
        // equals only another null.
        result = 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
        return result;
    }
}
