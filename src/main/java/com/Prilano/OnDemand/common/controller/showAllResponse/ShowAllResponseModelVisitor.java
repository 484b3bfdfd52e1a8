/*
 * Declares one overload per show-all model subclass, so each accept call dispatches to the
 * matching branch and returns R.
 */
package com.Prilano.OnDemand.common.controller.showAllResponse;

public interface ShowAllResponseModelVisitor<R> {
    R visit(ShowAllCuratedResponseModel showAllCuratedResponseModel);

    R visit(ShowAllNetworksResponseModel showAllNetworksResponseModel);

    R visit(ShowAllWatchListResponseModel showAllWatchListResponseModel);

    R visit(ShowAllSearchResponseModel showAllSearchResponseModel);

    R visit(ShowAllContinueWatchingResponseModel showAllContinueWatchingResponseModel);
}
