package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

/**
 * Use case behind the home page's "My channels" rail: first the channels to show, then what airs
 * on them.
 */
public interface GetMyChannelsHandler {
    GetMyChannelsResponseModel handle(GetMyChannelsRequestModel requestModel);
}
