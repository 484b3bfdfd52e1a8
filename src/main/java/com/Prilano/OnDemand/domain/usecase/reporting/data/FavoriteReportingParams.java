/*
 * Base type for favorite reporting parameters: it exposes a channel name and requires every
 * implementation to be Serializable.
 */
package com.Prilano.OnDemand.domain.usecase.reporting.data;

import java.io.Serializable;

public interface FavoriteReportingParams extends Serializable {
    String getChannelName();
}
