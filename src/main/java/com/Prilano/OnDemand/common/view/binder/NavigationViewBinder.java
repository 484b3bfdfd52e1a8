/*
 * Specializes ViewBinder with a live channel details response and a Void error type, so the error
 * argument can only be null; it adds an autoplay retry signal.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelDetailsResponseModel;

public interface NavigationViewBinder extends ViewBinder<LiveChannelDetailsResponseModel, Void> {

    void bindToView(LiveChannelDetailsResponseModel liveChannelDetailsResponseModel);

    void bindToErrorView(Void error);

	void notifyAutoPlayRetryNeeded();
}
