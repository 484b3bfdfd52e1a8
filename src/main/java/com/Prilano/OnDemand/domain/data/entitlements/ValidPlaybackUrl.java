package com.Prilano.OnDemand.domain.data.entitlements;

/**
 * Identifies that the playback url request has completed successfully,
 * the target url for playback purposes can be retrieved from {@link #getUrl()}
 */
public abstract class ValidPlaybackUrl implements PlaybackUrl {

    public abstract String getUrl();

    /**
     * Not final, so a subclass could change dispatch. Equality is left to subclasses.
     */
    @Override
    public <R> R accept(PlaybackUrlVisitor<R> visitor) {
        return visitor.visitValid(this);
    }
}
