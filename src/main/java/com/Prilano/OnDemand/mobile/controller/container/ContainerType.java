/*
 * Maps a ContainerResourceType onto the list types that pick a screen's fragment.
 */
package com.Prilano.OnDemand.mobile.controller.container;

import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;

public enum ContainerType {
    MOVIE,
    SERIES,
    EPISODE,
    SHOWS,
    NETWORKS,
    CONTAINER,
    CHANNELS,
    SCHEDULES,
    ALL, WATCHLIST, CONTINUE_WATCHING;

    /**
     * Constants with the same name map one to one. EPISODE and CONTAINER are never returned here.
     */
    public static ContainerType fromResourceType(ContainerResourceType type) {
        switch (type) {
            case MOVIE:
                return MOVIE;
            case NETWORKS:
                return NETWORKS;
            case SERIES:
                return SERIES;
            case SHOWS:
                return SHOWS;
            case CHANNELS:
                return CHANNELS;
            case SCHEDULES:
                return SCHEDULES;
            case WATCHLIST:
                return WATCHLIST;
            case CONTINUE_WATCHING:
                return CONTINUE_WATCHING;
            // Any other resource type falls back to ALL; a null type throws NullPointerException
            // at the switch.
            default:
                return ALL;
        }

    }
}
