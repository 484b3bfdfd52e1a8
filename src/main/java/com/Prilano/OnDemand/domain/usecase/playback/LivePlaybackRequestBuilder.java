/*
 * Setters return the builder so calls can be chained. build can be called at any time and more
 * than once: it reads the current fields without changing them.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.util.Nulls;

/**
 * Builds a {@link LivePlaybackByPlaybackDataRequestModel}, substituting empty defaults for unset values.
 */
public class LivePlaybackRequestBuilder {
	protected ChannelId channelId;
	protected PlaybackData playbackData;
	protected GetPlaybackMetaDataRequestModel metaDataRequest;
	protected String requestId;
	/**
	 * deviceId and accountId have no setter here. Unless a subclass or same-package code assigns
	 * them, build passes empty strings for both.
	 */
	protected String deviceId;
	protected String accountId;

	public LivePlaybackRequestBuilder setPlaybackData(final PlaybackData data) {
		this.playbackData = data;
		return this;
	}

	public LivePlaybackRequestBuilder setChannelId(final ChannelId channelId) {
		this.channelId = channelId;
		return this;
	}

	public LivePlaybackRequestBuilder setMetaDataRequest(final GetPlaybackMetaDataRequestModel metaDataRequest) {
		this.metaDataRequest = metaDataRequest;
		return this;
	}

	public LivePlaybackRequestBuilder setRequestId(final String requestId) {
		this.requestId = requestId;
		return this;
	}

	public LivePlaybackByPlaybackDataRequestModel build() {
		// PlaybackData.EMPTY, ChannelId.NULL and GetPlaybackMetaDataRequestModel.EMPTY replace
		// nulls, so the model's constructor never receives null for these three.
		final PlaybackData data = this.playbackData != null ? this.playbackData : PlaybackData.EMPTY;
		final ChannelId channelId = this.channelId != null ? this.channelId : ChannelId.NULL;
		final GetPlaybackMetaDataRequestModel metaDataRequest = this.metaDataRequest != null ? this.metaDataRequest : GetPlaybackMetaDataRequestModel.EMPTY;
		final String accountId = Nulls.orEmpty(this.accountId);
		final String deviceId = Nulls.orEmpty(this.deviceId);
		final String id = Nulls.orEmpty(this.requestId);
		// Argument order is data, channel, metadata request, account, device, request id. Note
		// that accountId comes before deviceId, although the fields are declared the other way
		// round.
		return new LivePlaybackByPlaybackDataRequestModel(data,channelId,metaDataRequest,accountId,deviceId,id);
	}
}
