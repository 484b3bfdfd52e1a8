/*
 * Gathers the values for one CuratedChannelItemResponseModel in public mutable fields and turns
 * them into the model in a single build call. Callers assign fields directly in any order, then
 * call build. Null object fields are replaced by NULL, DEFAULT or EMPTY constants and String
 * fields go through Nulls.orEmpty, except subtitle and playbackRequest, which pass through as set.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackByPlaybackDataRequestModel;
import com.Prilano.util.Nulls;

/**
 * Collects the fields of a curated channel item; unset values fall back to defaults when built.
 */
public final class CuratedChannelItemBuilder {
    /**
     * Every field is public with no setters, so nothing checks a value when it is assigned; all
     * substitution for missing values happens in build.
     */
    public ChannelId channelId;
    public String name;
    public String description;
    public String subtitle;
    public ImageURLProvider imageProvider;
    public Entitlements entitlements;
    public GetLiveChannelDetailsRequestModel channelDetailsRequest;
    public LivePlaybackByPlaybackDataRequestModel playbackRequest;
    public String secondaryText;
    public String tertiaryText;
    public String quaternaryText;
    public String extraText;
    public String streamEnabled;
    public ImageURLProvider fallbackImageProvider;
    /**
     * Unassigned primitive fields keep Java's default of 0, so a channel with no times set reaches
     * the model with startTime and endTime both 0, and rank and sequence behave the same way.
     */
    public long startTime;
    public long endTime;
    public int rank;
    public int sequence;
    public String programName;

    /**
     * Each call creates a new model from the fields as they are at that moment. The builder is not
     * cleared afterwards, so reusing it for another item carries every earlier value over unless
     * it is reassigned.
     */
    public final CuratedChannelItemResponseModel build() {
        // The constructor is positional and programName goes third, right after name. Most neighbours
        // are Strings, longs or ints, so a reordered argument still compiles.
        return new CuratedChannelItemResponseModel(channelId != null ? channelId : ChannelId.NULL,
                                                   Nulls.orEmpty(name),
                                                   Nulls.orEmpty(programName),
                                                   Nulls.orEmpty(secondaryText),
                                                   Nulls.orEmpty(tertiaryText),
                                                   imageProvider != null ? imageProvider : ImageURLProvider.DEFAULT,
                                                   Nulls.orEmpty(description),
                                                   entitlements != null ? entitlements : Entitlements.EMPTY,
                                                   playbackRequest,
                                                   Nulls.orEmpty(quaternaryText),
                                                   Nulls.orEmpty(extraText),
                                                   Nulls.orEmpty(streamEnabled),
                                                   fallbackImageProvider != null ? fallbackImageProvider : ImageURLProvider.DEFAULT,
                                                   startTime,
                                                   endTime,
                                                   rank,
                                                   sequence,
                                                   subtitle);
    }
}
