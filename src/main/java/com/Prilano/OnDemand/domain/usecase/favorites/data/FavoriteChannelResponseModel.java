/*
 * The channel kind of favorite, which adds only the channel id to the shared favorite base.
 */
package com.Prilano.OnDemand.domain.usecase.favorites.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public abstract class FavoriteChannelResponseModel extends FavoriteableResponseModel {
    public abstract ChannelId getChannelId();
}
