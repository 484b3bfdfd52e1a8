/*
 * Callbacks a channel guide view receives: the live channel list together with the active channel
 * id, a refresh of one entry by channel id and position or of the whole list, two channel-list
 * loading failures, and an update carrying channel ids for the live program list.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.common.guide.GuideChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

import java.util.List;

public interface GuideViewBinder extends ErrorViewBinder {

    void bindLiveChannels(List<GuideChannel> channelList, ChannelId activeChannelId);

    void notifyDataChanged(ChannelId channelId, int position);

    void notifyDataChanged(List<GuideChannel> channelList);

    void onNetworkNotAvailableWhileLoadingChannelList();

    void onErrorLoadingChannelList();

    void liveProgramListUpdated(List<ChannelId> list);
}
