/*
 * Generic handler that loads playback metadata, either with no request or by channel, by channel
 * at a time, or by existing metadata.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface PlaybackMetaDataRequestHandler<T> {
    T load();

    T loadByChannelAtTime(final GetPlaybackMetaDataByChannelAtTimeRequestModel request);

    T loadByChannel(final GetPlaybackMetaDataByChannelRequestModel request);

    T loadByPlaybackMetaData(final GetPlaybackMetaDataByPlaybackMetaDataRequestModel request);
}
