/*
 * Carries one channel row of the guide: its identity, display name, image provider, favorite flag,
 * now-playing program, position and rating code, plus ready-made requests for toggling the
 * favorite and for opening channel details. Live playbacks start as an empty list that callers
 * fill after construction. Identity rests only on channelId, which both equals and hashCode read,
 * so two models for the same channel count as one in sets and maps even when titles, favorite
 * state or playbacks differ.
 */
package com.Prilano.OnDemand.domain.usecase.guide.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;

import java.util.ArrayList;
import java.util.List;

public class GuideChannelResponseModel extends ResponseModel {

    /**
     * Mutable list owned by this model; the constructor gives it a fresh empty ArrayList, so it is
     * never null unless reassigned.
     */
    public List<LiveProgramPlayback>       livePlaybacks;
    public ImageURLProvider                imageUrlProvider;
    public final ChannelId                 channelId;
    public final String                    subtitle;
    public final boolean                   favorite;
    public final SetFavoritesRequestModel  favoritesRequest;
    public       GetChannelDetailsRequestModel channelDetailsRequest;
    private      Entitlements                  entitlements;
    public       String                        channelName;
    public       String                        nowPlayingId;
    public       String                        nowPlayingTitle;
    public       int                           channelPosition;
    public       String                        ratingCode;

    public GuideChannelResponseModel(ChannelId channelId,
                                     String channelName,
                                     ImageURLProvider imageUrlProvider,
                                     boolean favorite,
                                     SetFavoritesRequestModel favoritesRequest,
                                     GetChannelDetailsRequestModel channelDetailsRequest,
                                     String nowPlayingId,
                                     String nowPlayingTitle,
                                     int channelPosition, String ratingCode) {
        this.livePlaybacks = new ArrayList<>();
        this.channelId = channelId;
        this.imageUrlProvider = imageUrlProvider;
        this.channelName = channelName;
        // subtitle is final and only this constructor assigns it, so every instance carries a null
        // subtitle.
        this.subtitle = null;
        this.favorite = favorite;
        this.favoritesRequest = favoritesRequest;
        this.channelDetailsRequest = channelDetailsRequest;
        this.entitlements = null;
        this.nowPlayingId = nowPlayingId;
        this.nowPlayingTitle = nowPlayingTitle;
        this.channelPosition = channelPosition;
        this.ratingCode = ratingCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GuideChannelResponseModel)) return false;
        final GuideChannelResponseModel other = (GuideChannelResponseModel)obj;
        // Only channelId is compared, and it must be non-null here or this call throws; instanceof
        // lets subclasses match too.
        return this.channelId.equals(other.channelId);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only channelId, which is final, so the hash stays stable while
        // the public mutable fields change.
        return this.channelId.hashCode();
    }
}
