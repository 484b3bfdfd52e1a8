/*
 * Reports a favourite being added or removed. The Action says which kind of item was affected and
 * in which direction.
 */
package com.Prilano.OnDemand.common.event;

public class FavoritesChangedEvent {

    private final Action action;

    public FavoritesChangedEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        FAVORITE_MOVIE,
        FAVORITE_SERIES,
        FAVORITE_CHANNEL,
        NON_FAVORITE_MOVIE,
        NON_FAVORITE_SERIES,
        NON_FAVORITE_CHANNEL,
    }
}
