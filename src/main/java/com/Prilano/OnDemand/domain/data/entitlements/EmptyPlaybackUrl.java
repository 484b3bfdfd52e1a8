package com.Prilano.OnDemand.domain.data.entitlements;

/**
 * Identifies that there is no PlaybackURL
 * Reported via {@link PlaybackUrlVisitor#visitEmpty()}
 */
public class EmptyPlaybackUrl implements PlaybackUrl {

    /**
     * Holds no state, so the shared PlaybackUrl.EMPTY can stand in for every empty result.
     */
    @Override
    public <R> R accept(PlaybackUrlVisitor<R> visitor) {
        return visitor.visitEmpty();
    }
}
