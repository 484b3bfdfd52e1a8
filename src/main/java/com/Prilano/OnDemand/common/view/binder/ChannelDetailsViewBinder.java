/*
 * Callbacks for a channel-details view: bind a valid channel response, signal that all chunks
 * completed, plus inherited error callbacks.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsValidResponseModel;

public interface ChannelDetailsViewBinder extends ErrorViewBinder {

    void onAllChunksCompleted();

    void bindChannel(GetChannelDetailsValidResponseModel channel);

}
