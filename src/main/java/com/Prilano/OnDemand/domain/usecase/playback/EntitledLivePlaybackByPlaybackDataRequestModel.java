/*
 * Live playback-data request that also carries an integer entitlement; all other data goes to the
 * parent constructor, and equality and hashing extend the parent's with this value.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

public class EntitledLivePlaybackByPlaybackDataRequestModel extends LivePlaybackByPlaybackDataRequestModel {
    private final int entitlement;

    public EntitledLivePlaybackByPlaybackDataRequestModel(final PlaybackData playbackData,
                                                          final ChannelId channelId,
                                                          final GetPlaybackMetaDataRequestModel metaDataRequest,
                                                          final String codec,
                                                          final String lang,
                                                          final String codecSubtitle,
                                                          final int entitlement) {
        super(playbackData, channelId, metaDataRequest, codec, lang, codecSubtitle);
        this.entitlement = entitlement;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof EntitledLivePlaybackByPlaybackDataRequestModel)) return false;
        if (!super.equals(o)) return false;

        final EntitledLivePlaybackByPlaybackDataRequestModel that = (EntitledLivePlaybackByPlaybackDataRequestModel) o;
        // Beyond the parent check, requires the same entitlement and an equal metaDataRequest,
        // calling equals on this object's metaDataRequest.
        return (entitlement == that.entitlement) && metaDataRequest.equals(that.metaDataRequest);
    }

    @Override
    public int hashCode() {
        // The hash leaves out metaDataRequest but still uses only values that equals requires to
        // match, so equal objects hash alike.
        return 31 * super.hashCode() + entitlement;
    }
}
