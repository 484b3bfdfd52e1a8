/*
 * Defines the read contract for a movie's detail data as a ResponseModel: identity, release year,
 * text, genres, cast, tags, images, playback request, bookmark request builder and entitlements.
 * Every member is an abstract getter except setBookmarkTime, so the bookmark position is the one
 * value callers may change after the model exists.
 */
package com.Prilano.OnDemand.domain.usecase.movie.data;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

import java.util.List;

public abstract class VODMovieDetailsResponseModel extends ResponseModel
{
    public abstract MovieId getId();

    public abstract int getReleaseYear();

    public abstract String getLongDescription();

    public abstract List<String> getContentGenres();

    public abstract String getName();

    public abstract int getRunningTime();

    public abstract List<CastMemberResponseModel> getCast();

    public abstract boolean isPromoted();

    /**
     * VODMovieDetailsResponseModelData returns the first tag here, or an empty string when its tag
     * list is null or empty.
     */
    public abstract String getPrimaryTag();

    public abstract PlaybackRequestModel getPlaybackRequest();

    public abstract ImageURLProvider getPosterImageProvider();

    public abstract ImageURLProvider getBannerImageProvider();

    public abstract SetBookmarkRequestModel.SetBookmarkRequestModelBuilder getBookmarkRequestBuilder();

    public abstract int getBookmarkTime();

    public abstract void setBookmarkTime(int seconds);

    public abstract Entitlements getEntitlements();

    public abstract List<String> getSecondaryTags();

}
