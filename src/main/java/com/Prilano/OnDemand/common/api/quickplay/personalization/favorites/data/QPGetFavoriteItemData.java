/*
 * Favorite entry holding an id, a timestamp and a properties string. It is created directly or
 * through QPFavoriteableDataBuilder, whose build returns it typed as TimedEntry. Equality and
 * hashing use only the id and handle null: two entries with null ids are equal and both hash to 0.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.favorites.data;

import com.Prilano.OnDemand.domain.data.catalog.TimedEntry;
import com.Prilano.OnDemand.domain.data.absent.FavoriteId;

public class QPGetFavoriteItemData extends TimedEntry {

    private final FavoriteId favoritesId;
    private final long timestamp;
    /**
     * Unlike the other two fields this one is not final, though nothing in this class reassigns it
     * after construction.
     */
    private String properties;

    public QPGetFavoriteItemData(FavoriteId favoritesId, long timestamp, String properties) {
        this.favoritesId = favoritesId;
        this.timestamp = timestamp;
        this.properties = properties;
    }

    @Override
    public FavoriteId getId() {
        return favoritesId;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getProperties() {
        return properties;
    }

    /**
     * The exact class must match. Timestamp and properties are ignored, so an entry read again
     * with a newer timestamp still equals the older one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        QPGetFavoriteItemData favoriteableItem = (QPGetFavoriteItemData) obj;
        if (favoritesId != null) {
            return favoritesId.equals(favoriteableItem.favoritesId);
        } else return favoriteableItem.favoritesId == null;
    }

    /**
     * Returns 0 for a null id, consistent with equals treating two null ids as equal.
     */
    @Override
    public int hashCode() {
        return favoritesId != null ? favoritesId.hashCode() : 0;
    }

    public static class QPFavoriteableDataBuilder {

        private FavoriteId favoritesId;
        private long timestamp;
        private String properties;


        public QPFavoriteableDataBuilder setId(FavoriteId favoritesId) {
            this.favoritesId = favoritesId;
            return this;
        }

        public QPFavoriteableDataBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public QPFavoriteableDataBuilder setProperties(String properties) {
            this.properties = properties;
            return this;
        }

        /**
         * Unset builder fields pass through as a null id, a timestamp of 0 and null properties; no
         * checks are made.
         */
        public TimedEntry build() {
            return new QPGetFavoriteItemData(favoritesId, timestamp, properties);
        }
    }
}
