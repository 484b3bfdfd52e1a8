/*
 * Single shared empty live metadata; its private constructor fills every parent argument with
 * placeholders: empty strings, Long.MAX_VALUE, ContentMetaData.EMPTY, ChannelId.NULL and
 * ImageURLProvider.DEFAULT.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class EmptyLivePlaybackMetaData extends LivePlaybackMetaData
{
    public static final EmptyLivePlaybackMetaData INSTANCE = new EmptyLivePlaybackMetaData();

    private EmptyLivePlaybackMetaData() {
        super("", "", "", Long.MAX_VALUE, Long.MAX_VALUE, ContentMetaData.EMPTY, ChannelId.NULL, ImageURLProvider.DEFAULT, ImageURLProvider.DEFAULT, "", "");
    }
}
