/*
 * Reports that the live channel being played has changed. The one-argument constructor leaves the
 * channel and program names null, and the three-argument constructor chains to it before setting
 * them.
 */
package com.Prilano.OnDemand.common.event;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;

public class PlayedLiveChannelChangedEvent {

    private ChannelId channelId;
    private String channelName;
    private String programName;

    public PlayedLiveChannelChangedEvent(ChannelId id, String channelName, String programName) {
        this(id);
        this.channelName = channelName;
        this.programName = programName;
    }

    public PlayedLiveChannelChangedEvent(ChannelId channelId) {
        this.channelId = channelId;
    }

    public ChannelId getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getProgramName() {
        return programName;
    }

}
