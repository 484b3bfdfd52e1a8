/*
 * Request for one channel's programs over a fixed start and end window, dispatched to
 * visitDayChunk; equality adds both times to the base channel-id check.
 */
package com.Prilano.OnDemand.domain.usecase.channeldetails;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public class GetChannelDetailsDayChunkRequestModel extends GetChannelDetailsRequestModel {

	public long startTime;
	public long endTime;

	public GetChannelDetailsDayChunkRequestModel(final ChannelId channelId, final long startTime, final long endTime, final boolean isGridView) {
        super(channelId, isGridView);
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public final <T> T accept(final GetChannelDetailsRequestVisitor<T> visitor) {
		return visitor.visitDayChunk(this);
	}

	@Override
	public boolean equals(final Object o) {
		boolean result = true;
		if (this != o) {
			// Requires an exact class match, so a subclass instance never equals this one, unlike
			// the instanceof check in the from-now request.
			if (o == null || this.getClass() != o.getClass()) {
				result = false;
			} else if (!super.equals(o)) {
				result = false;
			} else {
				final GetChannelDetailsDayChunkRequestModel that = (GetChannelDetailsDayChunkRequestModel) o;
				if (this.startTime != that.startTime) {
					result = false;
				} else if (this.endTime != that.endTime) {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Folds each 64-bit time into 32 bits by XORing its high and low halves, then combines the
		// parts with the usual 31 multiplier, so equal requests keep equal hashes.
		result = 31 * result + (int) (this.startTime ^ (this.startTime >>> 32));
		result = 31 * result + (int) (this.endTime ^ (this.endTime >>> 32));
		return result;
	}
}
