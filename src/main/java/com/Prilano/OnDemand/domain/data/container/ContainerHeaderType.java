/*
 * Lists container header kinds and maps raw container keys to them.
 */
package com.Prilano.OnDemand.domain.data.container;

/**
 * Types of container headers.
 */
public enum ContainerHeaderType {
    ROOT_CONTAINER,
    MY_CHANNELS,
    CONTINUE_WATCHING,
    WATCHLIST,
    GENRES,
    CURATED,
    NETWORKS;

    /**
     * Matching is exact and case-sensitive, and unknown or null keys fall to CURATED; "Watch_List"
     * gives CURATED, and NETWORKS is never returned by this method.
     */
    public static ContainerHeaderType fromKey(String key) {
        if ("channels_list".equals(key)) {
            return MY_CHANNELS;
        } else if ("continue_watching".equals(key)) {
            return CONTINUE_WATCHING;
        } else if ("watch_list".equals(key)) {
            return WATCHLIST;
        } else if ("genres_shows".equals(key) || "genres_movies".equals(key)) {
            return GENRES;
        } else if ("root_subscribed".equals(key)) {
            return ROOT_CONTAINER;
        } else {
            return CURATED;
        }
    }
}
