/*
 * Visitor for save requests; its single method handles recently viewed channel requests.
 */
package com.Prilano.OnDemand.domain.usecase.history;

public interface SaveToHistoryRequestVisitor<R> {
    R visitRecentlyViewedChannel(SaveToHistoryRecentlyViewedChannelRequestModel channel);
}
