/*
 * Contract for a favorite entry's content id, timestamp and properties string, comparable with
 * others of its type.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

public interface QPFavoriteItemDTO extends Comparable<QPFavoriteItemDTO> {

    String getContentId();

    long getTimestamp();

    String getProperties();
}
