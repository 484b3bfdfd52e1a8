/*
 * One history entry as callers see it: content id, timestamp and properties text.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.data;

public interface QPHistoryItemDTO {
    String getContentId();

    long getTimestamp();

    String getProperties();
}
