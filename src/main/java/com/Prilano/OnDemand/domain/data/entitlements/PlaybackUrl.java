package com.Prilano.OnDemand.domain.data.entitlements;

import java.io.Serializable;

/**
 * POJO encapsulating the Url for Playback purposes
 * could be an error, empty or valid result.
 * Use implementation of {@link PlaybackUrlVisitor} to process it
 *
 */
public interface PlaybackUrl extends Serializable {

    /**
     * Shared empty instance. EmptyPlaybackUrl does not override equals, so test for it by identity
     * or through visitEmpty.
     */
    PlaybackUrl EMPTY = new EmptyPlaybackUrl();

    <R> R accept(PlaybackUrlVisitor<R> visitor);
}
