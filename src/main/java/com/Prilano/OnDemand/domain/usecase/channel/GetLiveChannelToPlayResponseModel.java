/*
 * Base for play-channel responses: callers branch on the outcome by passing a
 * LiveChannelToPlayVisitor to accept, and EMPTY is a shared empty-response instance.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetLiveChannelToPlayResponseModel extends ResponseModel {
	public static final GetLiveChannelToPlayResponseModel EMPTY = new GetLiveChannelToPlayEmptyResponseModel();

	public abstract <R> R accept(LiveChannelToPlayVisitor<R> visitor);
}
