/*
 * Playback URL response for a token failure, holding the token and an error message copied from a
 * Builder and dispatched to visitTokenError.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public class GetPlaybackUrlTokenErrorResponseModel extends GetPlaybackUrlResponseModel {
    public final String token;
    private final String errorMessage;

    /**
     * The byte parameter is not read; this overload only delegates to the builder constructor.
     */
    GetPlaybackUrlTokenErrorResponseModel(Builder builder, byte ignored) {
        this(builder);
    }

    GetPlaybackUrlTokenErrorResponseModel(Builder builder) {
        this.token = builder.token;
        this.errorMessage = builder.errorMessage;
    }

    @Override
    public final <T> T accept(PlaybackUrlResponseVisitor<T> visitor) {
        return visitor.visitTokenError(this);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            GetPlaybackUrlTokenErrorResponseModel that = (GetPlaybackUrlTokenErrorResponseModel)o;
            if (this.token != null) {
                if (!this.token.equals(that.token)) {
                    return false;
                }
            } else if (that.token != null) {
                return false;
            }

            if (this.errorMessage != null) {
                return this.errorMessage.equals(that.errorMessage);
            } else if (that.errorMessage != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hash is 31 times the token hash plus the message hash, with null counting as 0; a token
        // hashing to 2 with a null message gives 62.
        int result = this.token != null ? this.token.hashCode() : 0;
        result = 31 * result + (this.errorMessage != null ? this.errorMessage.hashCode() : 0);
        return result;
    }

    public static final class Builder {
        String errorMessage;
        String token;

    }

}
