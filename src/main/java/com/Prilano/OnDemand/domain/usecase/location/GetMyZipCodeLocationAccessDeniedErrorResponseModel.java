/*
 * Reports that location access was denied while carrying the zip code that could still be found,
 * and accept routes to visitAccessDenied. zipCode is public and writable, and equals and hashCode
 * read it, so changing it changes both.
 */
package com.Prilano.OnDemand.domain.usecase.location;

/**
 * The app may not read the device location; zipCode is what could be found without it.
 */
public final class GetMyZipCodeLocationAccessDeniedErrorResponseModel extends GetMyZipCodeResponseModel {
    public String zipCode;

    public GetMyZipCodeLocationAccessDeniedErrorResponseModel(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public final <R> R accept(GetMyZipCodeVisitor<R> visitor) {
        return visitor.visitAccessDenied(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetMyZipCodeLocationAccessDeniedErrorResponseModel that = (GetMyZipCodeLocationAccessDeniedErrorResponseModel) o;
        return (zipCode != null ? zipCode.equals(that.zipCode) : that.zipCode == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // A null zipCode equals only another null and hashes to 0; otherwise the hash is the
        // string's own hash, since 31 * 0 adds nothing.
        result = 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
        return result;
    }
}
