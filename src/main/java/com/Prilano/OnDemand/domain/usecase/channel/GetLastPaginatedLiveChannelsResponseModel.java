/*
 * Last-page response for paginated live channels; it also implements LiveChannelsErrorResponses,
 * as the error model does.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;

import java.util.List;

public class GetLastPaginatedLiveChannelsResponseModel
		extends GetLastPaginatedElementsResponseModelAbs<LiveChannelResponseModel>
		implements LiveChannelsErrorResponses {

	public GetLastPaginatedLiveChannelsResponseModel(List<LiveChannelResponseModel> elements) {
		super(elements);
	}

	@Override
	public boolean equals(Object o) {
		// Requires this to be an instance of o's class and element lists equal under List.equals,
		// so element order matters.
		return o != null && o.getClass().isInstance(this) &&
				((GetLastPaginatedLiveChannelsResponseModel)o).elements.equals(this.elements);
	}

	@Override
	public int hashCode() {
		return elements.hashCode();
	}
}
