/*
 * Base for live-channel details responses, exposing a shared EMPTY instance of the empty subtype
 * for callers to return.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class GetLiveChannelDetailsResponseModel extends ResponseModel {

	public static final GetLiveChannelDetailsResponseModel EMPTY = new GetLiveChannelDetailsEmptyResponseModel();

}
