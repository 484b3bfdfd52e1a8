/*
 * Holds a page of live-channel search results together with an offset and the UmsSettings used to
 * filter them. getStreamableChannels calls resolveChannelIds to get the id strings that also
 * appear in the settings' resource id set. It then filters the channel list by those ids and by
 * content restriction. The settings take part only in filtering: equals and hashCode use just the
 * channel list and the offset.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchChannelResult implements Serializable {
    List<SearchLiveChannelResponseModel> channels;
    /**
     * Starts at 0 and is public, so callers may change it. It takes part in both equality and the
     * hash.
     */
    public int offset;
    private UmsSettings restrictions;

    SearchChannelResult(List<SearchLiveChannelResponseModel> list, UmsSettings umsRestriction) {
        this.channels = list;
        this.offset = 0;
        this.restrictions = umsRestriction;
    }

    // Keeps only channels whose ids are allowed by the settings and whose content is streamable.
    public final List<SearchLiveChannelResponseModel> getStreamableChannels() {
        // The result follows the order of the input list.
        List<SearchLiveChannelResponseModel> matchedChannels = new ArrayList<>();
        // Example: channels with ids "1", "2" and "3" and a resource id set {"1", "3"} give {"1",
        // "3"}, so the first pass keeps the first and third channels. Channels that share an
        // allowed id are each kept.
        Set<String> set = resolveChannelIds(this.channels, this.restrictions);
        // Each channel of this.channels is kept, in order, when its id string is allowed.
        for (SearchLiveChannelResponseModel channel : this.channels) {
            if (set.contains(channel.getChannelId().toString())) {
                matchedChannels.add(channel);
            }
        }
        List<SearchLiveChannelResponseModel> streamableChannels = new ArrayList<>();
        for (SearchLiveChannelResponseModel matchedChannel : matchedChannels) {
            // Compares each channel's restriction with the streamable flag using ==, and drops
            // every channel that does not match.
            if (this.restrictions.getContentRestriction(matchedChannel) == this.restrictions.getContentStreamableFlag()) {
                streamableChannels.add(matchedChannel);
            }
        }
        return streamableChannels;
    }

    private static Set<String> resolveChannelIds(List<SearchLiveChannelResponseModel> list, UmsSettings umsRestriction) {
        // A raw HashSet, so duplicate ChannelId values collapse before they are turned into
        // strings.
        Set channelIds = new HashSet();
        for (SearchLiveChannelResponseModel channel : list) {
            channelIds.add(channel.getChannelId());
        }
        Set channelIdStrings = new HashSet();
        // An unchecked typed view of the raw set. It holds only ChannelId values, because only
        // getChannelId results were added.
        Set<ChannelId> typedChannelIds = channelIds;
        for (ChannelId channelId : typedChannelIds) {
            channelIdStrings.add(channelId.toString());
        }
        // retainAll keeps only the strings that also appear in the settings' resource ids. An
        // empty resource set leaves nothing, so no channel survives.
        channelIdStrings.retainAll(umsRestriction.getResourceIdSet());
        return channelIdStrings;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SearchChannelResult searchChannelResult = (SearchChannelResult) obj;
        // The offset is checked first, so results with equal channel lists but different offsets
        // are unequal.
        if (this.offset != searchChannelResult.offset) {
            return false;
        }
        List<SearchLiveChannelResponseModel> list = this.channels;
        if (list != null) {
            isEqual = list.equals(searchChannelResult.channels);
        } else if (searchChannelResult.channels != null) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        int channelsHash;
        List<SearchLiveChannelResponseModel> list = this.channels;
        if (list != null) {
            channelsHash = list.hashCode();
        } else {
            channelsHash = 0;
        }
        // Example: a channel-list hash of 7 and offset 2 give 7 * 31 + 2 = 219.
        return (channelsHash * 31) + this.offset;
    }
}
