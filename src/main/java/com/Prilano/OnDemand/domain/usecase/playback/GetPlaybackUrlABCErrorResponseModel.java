package com.Prilano.OnDemand.domain.usecase.playback;

public class GetPlaybackUrlABCErrorResponseModel extends GetPlaybackUrlResponseModel {
    public final int code;
    public final String message;

    /**
     * The byte argument is unused; it only gives this package-visible constructor a signature
     * distinct from the private one.
     */
    GetPlaybackUrlABCErrorResponseModel(Builder builder, byte ignored) {
        this(builder);
    }

    GetPlaybackUrlABCErrorResponseModel(Builder builder) {
        this.code = builder.code;
        this.message = builder.message;
    }

    /**
     * Routes to visitAbcError, keeping this case apart from token errors.
     */
    @Override
    public final <T> T accept(PlaybackUrlResponseVisitor<T> visitor) {
        return visitor.visitAbcError(this);
    }

    /**
     * A constant hash keeps hashCode consistent with equals, which compares by identity.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    // Error responses compare equal only to themselves.
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    public static final class Builder {
        int code;
        String message;

    }

}
