/*
 * Visitor over channel-detail requests that arrive from the guide. A day-chunk request is only
 * logged together with its start and end time. A from-now request makes the fragment refresh from
 * now, and after that call its extraDays is set to 14. Both visits return null.
 */
package com.Prilano.OnDemand.mobile.controller.channeldetails;

import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsDayChunkRequestModel;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsFromNowRequestModel;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsRequestVisitor;

final class GuideRequestListener implements GetChannelDetailsRequestVisitor {
    final ChannelDetailsFragment fragment;

    GuideRequestListener(ChannelDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object visitDayChunk(GetChannelDetailsDayChunkRequestModel day) {
        fragment.logger.debug("ChannelDetailsMobileFra", "GetChannelDetailsDayChunkRequestModel arrived form guide. timeframe: " + day.startTime + " - " + day.endTime);
        return null;
    }

    @Override
    public Object visitFromNow(GetChannelDetailsFromNowRequestModel now) {
        fragment.refreshFromNow();
        now.extraDays = 14;
        return null;
    }
}
