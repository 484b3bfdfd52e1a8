/*
 * Immutable flag plus two strings for a channel favorite change; the strings are stored unchecked
 * and may be null.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class FavoriteChannelEvent {

    public final boolean favorite;
    public final String first;
    public final String second;

    public FavoriteChannelEvent(boolean favorite, String first, String second) {
        this.favorite = favorite;
        this.first = first;
        this.second = second;
    }
}
