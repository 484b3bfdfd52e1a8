/*
 * Visitor over channel ID kinds, with one visit overload per ID type, each returning a result of
 * type T.
 */
package com.Prilano.OnDemand.common.channel.identity;

import com.Prilano.OnDemand.common.api.abc.identity.ABCChannelID;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelIdVisitor;

public interface ChannelIdResolver<T> extends ChannelIdVisitor<T> {

    T visit(ABCChannelID abcChannelID);

    T visit(QPLiveChannelId qpLiveChannelId);
}
