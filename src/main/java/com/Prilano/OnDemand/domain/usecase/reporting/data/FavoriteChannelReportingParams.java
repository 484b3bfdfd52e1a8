/*
 * Adds a channel id to the channel name that favorite reporting parameters expose.
 */
package com.Prilano.OnDemand.domain.usecase.reporting.data;

public interface FavoriteChannelReportingParams extends FavoriteReportingParams {
    String getChannelId();
}
