/*
 * Empty tag interface, implemented by the paginated live-channels use case.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public interface LiveChannelsUseCaseMarker {
}
