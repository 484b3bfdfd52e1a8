/*
 * Paging request for live channels that is also a NoneMarker, so it can be passed as the lastPage
 * value of a non-last page response.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;

public class GetPaginatedLiveChannelsRequestModel
		extends GetPaginatedElementsRequestModel
		implements NoneMarker {

	/**
	 * Leaves the paging values to the superclass's no-argument constructor.
	 */
	public GetPaginatedLiveChannelsRequestModel() {
	}

	public GetPaginatedLiveChannelsRequestModel(int page, int pageSize) {
		super(page, pageSize);
	}

	@Override
	public boolean equals(Object o) {
		// sortBy is compared with ==, that is by reference, while hashCode calls
		// sortBy.hashCode(); page, pageSize and the ascending flag are compared by value.
		return o != null && o.getClass().isInstance(this) &&
				((GetPaginatedLiveChannelsRequestModel) o).page == this.page &&
				((GetPaginatedLiveChannelsRequestModel) o).pageSize == this.pageSize &&
				((GetPaginatedLiveChannelsRequestModel) o).sortBy == this.sortBy &&
				((GetPaginatedLiveChannelsRequestModel) o).ascending == this.ascending;
	}

	@Override
	public int hashCode() {
		// Example: page 2, size 20, ascending gives 2 + 20 + sortBy's hash + 1.
		return page + pageSize + sortBy.hashCode() + (ascending ? 1 : 0);
	}

}
