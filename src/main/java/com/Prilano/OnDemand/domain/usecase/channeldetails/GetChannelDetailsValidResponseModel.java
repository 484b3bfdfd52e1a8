/*
 * Successful channel-details result holding the filtered program list, the queried window and the
 * grid flag; accept routes it to visitValid.
 */
package com.Prilano.OnDemand.domain.usecase.channeldetails;

import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;

import java.util.List;

public class GetChannelDetailsValidResponseModel extends ResponseModel implements ChannelDetailsResponse {

	/**
	 * Holds the list that the interactor produced, which may be a subList view of the gateway's
	 * list.
	 */
	public              List<LiveProgramPlayback> programs;
    public              long startTime;
    public              long endTime;
    public final boolean gridView;

    public GetChannelDetailsValidResponseModel(final List<LiveProgramPlayback> programs, long startTime, long endTime, boolean isGridView) {
		this.programs = programs;
        this.startTime = startTime;
        this.endTime = endTime;
        this.gridView = isGridView;
	}

	@Override
	public final <T> T accept(final GetChannelDetailsResponseVisitor<T> visitor) {
		return visitor.visitValid(this);
	}

	@Override
	public boolean equals(final Object o) {
		boolean result;
		if (this == o) {
			result = true;
		} else if (!(o instanceof GetChannelDetailsValidResponseModel)) {
			result = false;
		} else {
			final GetChannelDetailsValidResponseModel that = (GetChannelDetailsValidResponseModel) o;
			// Only programs decide equality and the hash, so two responses with the same list but
			// different times or grid flags are equal.
			result = this.programs.equals(that.programs);
		}
		return result;
	}

	@Override
	public int hashCode() {
		return this.programs.hashCode();
	}
}
