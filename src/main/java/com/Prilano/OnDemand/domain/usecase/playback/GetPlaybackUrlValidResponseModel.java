/*
 * Successful playback URL response holding the url taken from a Builder, dispatched to visitValid,
 * with equality and hash based only on url.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public class GetPlaybackUrlValidResponseModel extends GetPlaybackUrlResponseModel {
    public final String url;

    /**
     * The byte argument is ignored and construction falls through to the builder-only constructor.
     */
    GetPlaybackUrlValidResponseModel(Builder builder, byte ignored) {
        this(builder);
    }

    GetPlaybackUrlValidResponseModel(Builder builder) {
        this.url = builder.url;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            GetPlaybackUrlValidResponseModel that = (GetPlaybackUrlValidResponseModel)o;
            if (this.url != null) {
                return this.url.equals(that.url);
            } else if (that.url != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.url != null ? this.url.hashCode() : 0;
    }

    @Override
    public final <T> T accept(PlaybackUrlResponseVisitor<T> visitor) {
        return visitor.visitValid(this);
    }

    public static final class Builder {
        String url;

    }

}
