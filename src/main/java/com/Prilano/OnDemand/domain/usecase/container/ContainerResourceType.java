/*
 * Maps each container resource filter to a string of resource type names, read through getTypes.
 */
package com.Prilano.OnDemand.domain.usecase.container;

public enum ContainerResourceType {
    CHANNELS("channels"),
    MOVIE("movies"),
    NETWORKS("networks"),
    EPISODE("tvepisodes"),
    SERIES("tvseries"),
    /**
     * Combined filters join several type names with single spaces; SHOWS, for example, carries
     * both the episode and the series names.
     */
    SHOWS("tvepisodes tvseries"),
    CONTAINER("container"),
    ALL_VOD("movies tvseries"),
    ALL_LIST("movies tvseries channels"),
    CONTINUE_WATCHING("movies tvepisodes"),
    WATCHLIST("movies tvseries"),
    SCHEDULES("schedules"),
    NO_FILTER("");
    String types;

    ContainerResourceType(String types) {
        this.types = types;
    }

    /**
     * Static accessor for the type string; a null argument throws NullPointerException.
     */
    public static String getTypes(ContainerResourceType containerResourceType) {
        return containerResourceType.types;
    }
}
