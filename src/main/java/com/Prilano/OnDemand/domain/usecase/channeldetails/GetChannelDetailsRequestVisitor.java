/*
 * One branch per request kind, letting callers derive values without instanceof checks.
 */
package com.Prilano.OnDemand.domain.usecase.channeldetails;

public interface GetChannelDetailsRequestVisitor<T> {

    T visitFromNow(GetChannelDetailsFromNowRequestModel requestModel);

	T visitDayChunk(GetChannelDetailsDayChunkRequestModel requestModel);
}
