/*
 * Failed PlaybackUrl that holds a numeric code and a message in final fields. The private
 * constructor means it is built only through the nested Builder. Equality and hashing use both
 * fields, and accept routes to visitError.
 */
package com.Prilano.OnDemand.domain.data.entitlements;

/**
 * Identifies that the playback url request did not complete successfully,
 * but has provided a reason in {@link #errorCode} and {@link #errorMessage} fields
 */
public class ErrorPlaybackUrl implements PlaybackUrl {

    public final int errorCode;
    public final String errorMessage;

    private ErrorPlaybackUrl(Builder builder) {
        errorCode = builder.errorCode;
        errorMessage = builder.errorMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ErrorPlaybackUrl that = (ErrorPlaybackUrl) o;

        if (errorCode != that.errorCode) {
            return false;
        }
        // Null-safe message comparison, where two null messages count as equal.
        return errorMessage != null ? errorMessage.equals(that.errorMessage) : that.errorMessage == null;

    }

    @Override
    public int hashCode() {
        // Example: code 2 with a null message gives 31 * 2 + 0 = 62.
        int result = errorCode;
        result = 31 * result + (errorMessage != null ? errorMessage.hashCode() : 0);
        return result;
    }

    @Override
    public <R> R accept(PlaybackUrlVisitor<R> visitor) {
        return visitor.visitError(this);
    }

    public static final class Builder {

        public int errorCode;
        public String errorMessage;

        /**
         * Copies the builder's current values, so the builder stays usable and later changes to it
         * leave earlier results unchanged.
         */
        public final ErrorPlaybackUrl build() {
            return new ErrorPlaybackUrl(this);
        }
    }
}
