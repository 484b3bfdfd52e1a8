/*
 * Contract for a favorite entry reduced to a string id and a long timestamp.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

public interface QPGetFavoritesDTO {

    String getId();

    long getTimestamp();
}
