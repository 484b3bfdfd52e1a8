/*
 * The three kinds an ExplorableContainerItem can be tagged with through containerType.
 */
package com.Prilano.OnDemand.domain.data.container;

public enum ContainerType {
    NETWORK, GENRES_MOVIE, GENRES_SHOW
}
