/*
 * Models a live channel entry in a curated container: channel identity, name and code, the current
 * program's name and rating, timing values, a logo, and the request that starts live playback. The
 * base receives the display title, thumbnail, name, entitlements, description and programName, and
 * keeps programName as its subtitle. accept sends the item to the visitor's channel handler.
 * Equality and hashing combine the base displayTitle with channelId and nothing else.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackByPlaybackDataRequestModel;

public class CuratedChannelItemResponseModel extends CuratedValidItemResponseModel {
    public final ChannelId channelId;
    public final LivePlaybackByPlaybackDataRequestModel playbackRequest;
    public final String channelName;
    public final String channelCode;
    public final String description2;
    public final String streamEnabled;
    public final ImageURLProvider logoProvider;
    /**
     * startTime, endTime, position and duration are not final, so code holding the item may change
     * them after construction; equals and hashCode ignore them.
     */
    public long startTime;
    public long endTime;
    /**
     * Private with no getter except getSubtitle, which returns it.
     */
    private final String programName;
    public int position;
    public int duration;
    public final String rating;

    public CuratedChannelItemResponseModel(
            ChannelId channelId,
            String displayTitle,
            String programName,
            String rating,
            String channelName,
            ImageURLProvider thumbnailURLProvider,
            String name,
            Entitlements entitlements,
            LivePlaybackByPlaybackDataRequestModel playbackRequest,
            String description,
            String channelCode,
            String streamEnabled,
            ImageURLProvider logoProvider,
            long startTime,
            long endTime,
            int position,
            int duration,
            String description2) {
        // programName becomes the base subtitle and is also kept in its own field, which
        // getSubtitle returns.
        super(displayTitle, thumbnailURLProvider, name, entitlements, description, programName);
        this.channelId = channelId;
        this.playbackRequest = playbackRequest;
        this.channelCode = channelCode;
        this.streamEnabled = streamEnabled;
        this.logoProvider = logoProvider;
        this.startTime = startTime;
        this.endTime = endTime;
        this.position = position;
        this.duration = duration;
        this.description2 = description2;
        this.rating = rating;
        this.channelName = channelName;
        this.programName = programName;
    }

    /**
     * Final, so subclasses cannot change the subtitle away from programName.
     */
    @Override
    public final String getSubtitle() {
        return programName;
    }

    @Override
    public final <T> T accept(ContainerItemVisitor<T> visitor) {
        return visitor.visitChannel(this);
    }

    /**
     * Equal only to another channel item with an equal base displayTitle and an equal channelId.
     * Rating, times and the other fields are ignored. channelId must be non-null, or equals throws a
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) result = true;
        else if ((o instanceof CuratedChannelItemResponseModel) && super.equals(o)) {
            CuratedChannelItemResponseModel that = (CuratedChannelItemResponseModel) o;
            result = channelId.equals(that.channelId);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Matches equals: the base displayTitle hash times 31 plus channelId's hash. A null
        // channelId throws here as well.
        return 31 * super.hashCode() + channelId.hashCode();
    }
}
