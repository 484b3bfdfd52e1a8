/*
 * Abstract request for the channel to play; each subtype returns its own value from resolve, typed
 * by the caller.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class GetLiveChannelToPlayRequestModel extends RequestModel {

	public abstract <R> R resolve();
}
