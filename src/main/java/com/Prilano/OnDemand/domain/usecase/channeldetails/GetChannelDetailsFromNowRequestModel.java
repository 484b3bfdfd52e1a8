/*
 * Request for a channel's programs starting at the current time; the interactor asks the clock for
 * an end time using extraDays.
 */
package com.Prilano.OnDemand.domain.usecase.channeldetails;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public class GetChannelDetailsFromNowRequestModel extends GetChannelDetailsRequestModel {

	/**
	 * Not set by the constructor, so it stays 0 unless assigned afterwards.
	 */
	public int extraDays;

	public GetChannelDetailsFromNowRequestModel(final ChannelId channelId) {
        // From-now requests are always built with the grid flag false, so they always take the
        // tile lookup.
        super(channelId, false);
	}

	@Override
	public final <T> T accept(final GetChannelDetailsRequestVisitor<T> visitor) {
		return visitor.visitFromNow(this);
	}

	@Override
	public boolean equals(final Object o) {
		boolean result = true;
		if (this == o) {
			result = true;
		} else if (!(o instanceof GetChannelDetailsFromNowRequestModel)) {
			result = false;
		} else if (!super.equals(o)) {
			result = false;
		} else {
			final GetChannelDetailsFromNowRequestModel that = (GetChannelDetailsFromNowRequestModel) o;
			if (this.extraDays != that.extraDays) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		final int result = super.hashCode();
		return 31 * result + this.extraDays;
	}
}
