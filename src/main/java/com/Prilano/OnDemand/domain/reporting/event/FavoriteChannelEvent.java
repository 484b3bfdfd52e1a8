package com.Prilano.OnDemand.domain.reporting.event;

public final class FavoriteChannelEvent {

    /**
     * The primitive flag is always set; the two strings may be null.
     */
    public final boolean flag;
    public final String first;
    public final String second;

    public FavoriteChannelEvent(boolean flag, String first, String second) {
        this.flag = flag;
        this.first = first;
        this.second = second;
    }
}
