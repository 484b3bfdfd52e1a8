/*
 * Placeholder progress with zero offset and zero timestamp that compares equal to any progress.
 * Its accept returns null without calling the visitor.
 */
package com.Prilano.OnDemand.domain.data.progress;

public final class NullProgress implements Progress {
            
    @Override
    public final int compareTo(final Progress o) {
        return 0;
    }

    @Override
    public final int getOffsetInSeconds() {
        return 0;
    }

    @Override
    public final long getTimestamp() {
        return 0;
    }


    @Override
    public final <R> R accept(final ProgressVisitor<R> visitor) {
        return null;
    }
}
