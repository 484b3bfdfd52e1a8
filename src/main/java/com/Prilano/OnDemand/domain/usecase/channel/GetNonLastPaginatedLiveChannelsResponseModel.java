/*
 * Non-last page of paginated live channels. It passes the page's elements and a NoneMarker value
 * to the generic superclass, which exposes them as elements and lastPage.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.dependency.GetNonLastPaginatedElementsResponseModelAbs;

import java.util.List;

public class GetNonLastPaginatedLiveChannelsResponseModel
		extends GetNonLastPaginatedElementsResponseModelAbs<LiveChannelResponseModel, NoneMarker>
		implements LiveChannelsErrorResponses {
	public GetNonLastPaginatedLiveChannelsResponseModel(List<LiveChannelResponseModel> elements, NoneMarker lastPage) {
		super(elements, lastPage);
	}

	@Override
	public boolean equals(Object o) {
		// Equal when this is an instance of o's class and both the element lists and the lastPage
		// values are equal; the hash below is the sum of their hashes.
		return o != null && o.getClass().isInstance(this) &&
				((GetNonLastPaginatedLiveChannelsResponseModel) o).elements.equals(this.elements) &&
				((GetNonLastPaginatedLiveChannelsResponseModel) o).lastPage.equals(this.lastPage);
	}

	@Override
	public int hashCode() {
		return elements.hashCode() + lastPage.hashCode();
	}
}
