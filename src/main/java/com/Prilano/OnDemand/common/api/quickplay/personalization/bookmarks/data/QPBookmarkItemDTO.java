/*
 * Raw bookmark entry: properties, content id, offset in milliseconds and timestamp; implementers
 * must also define an ordering.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data;

public interface QPBookmarkItemDTO extends Comparable<QPBookmarkItemDTO> {

    String getProperties();

    String getContentId();

    long getOffsetInMillis();

    long getTimestamp();

}
