/*
 * Abstract episode model listing everything an episode exposes: identity, text, season and episode
 * numbers, duration, playback and bookmark requests, cast, images, release time, content URL and
 * entitlements. Episodes are comparable to each other, with the order left to subclasses.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

import java.util.List;

public abstract class VODTVSeriesEpisodeResponseModel extends ResponseModel implements Comparable<VODTVSeriesEpisodeResponseModel> {

    /**
     * Shared placeholder instance, typed as the empty subclass, whose getters return neutral
     * values.
     */
    public static VODTVSeriesEpisodeEmptyResponseModel EMPTY = new VODTVSeriesEpisodeEmptyResponseModel();

    abstract public EpisodeId getEpisodeId();
    abstract public String getTitle();
    abstract public boolean isPremium();
    abstract public String getDescription();
    public abstract int getSeasonNumber();
    public abstract int getEpisodeNumber();
    abstract public String getSubtitle();

    abstract public int getDurationSeconds();

    abstract public PlaybackRequestModel getPlaybackRequest();

    abstract public List<CastMemberResponseModel> getCast();

    abstract public ImageURLProvider getThumbnailURLProvider();

    abstract public ImageURLProvider getBackgroundURLProvider();

    /**
     * The only mutator here; implementations may store the position or, like the empty model,
     * ignore it.
     */
    abstract public void setBookmarkPosition(long bookmarkPosition);

    abstract public long getReleaseTime();

    abstract public String getContentUrl();

    abstract public SetBookmarkRequestModel.SetBookmarkRequestModelBuilder getBookmarkRequestBuilder();

    /**
     * Read back after setBookmarkPosition where the subclass stores it.
     */
    abstract public long getBookmarkPosition();

    abstract public Entitlements getEntitlements();
}
