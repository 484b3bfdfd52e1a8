/*
 * Playback progress contract: visitor dispatch, an offset in seconds, a timestamp and a natural
 * ordering.
 */
package com.Prilano.OnDemand.domain.data.progress;

public interface Progress extends Comparable<Progress> {

    <R> R accept(final ProgressVisitor<R> visitor);

    int getOffsetInSeconds();

    long getTimestamp();
}
