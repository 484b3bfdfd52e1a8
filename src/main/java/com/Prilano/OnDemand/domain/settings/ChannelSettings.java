package com.Prilano.OnDemand.domain.settings;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

/**
 * Channel preferences storing channel identifiers.
 */
public interface ChannelSettings {

    /**
     * Set channel id which will be played when user returns from MyChannels.
     *
     * @param channelId Channel id.
     */
    void setMyChannelsChannelIdToPlay(final ChannelId channelId);

    /**
     * Remove all set channel identifiers from preferences.
     */
    void clearChannelSettings();

    /**
     * Set channel id which was last played.
     *
     * @param channelId Channel id which was last played.
     */
    void setLastPlayedChannelId(final ChannelId channelId);

    /**
     * @return Id of the channel which was last played.
     */
    ChannelId getLastPlayedChannelId();
}
