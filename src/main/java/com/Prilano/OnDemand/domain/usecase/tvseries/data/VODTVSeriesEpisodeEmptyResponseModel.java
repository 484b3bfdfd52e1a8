/*
 * Placeholder episode whose getters return neutral values: empty strings, zeros, shared EMPTY and
 * DEFAULT objects, and the NULL episode id. Writes are ignored, all instances are equal, and it
 * reports a tie when compared with any episode.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

import java.util.ArrayList;
import java.util.List;

public class VODTVSeriesEpisodeEmptyResponseModel extends VODTVSeriesEpisodeResponseModel {

    @Override
    public final EpisodeId getEpisodeId() {
        return EpisodeId.NULL;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final boolean isPremium() {
        return false;
    }

    @Override
    public final String getDescription() {
        return "";
    }

    @Override
    public final int getSeasonNumber() {
        return 0;
    }

    @Override
    public final int getEpisodeNumber() {
        return 0;
    }

    @Override
    public final String getSubtitle() {
        // Unlike the other text getters, the subtitle is null rather than empty, so callers must
        // check for null.
        return null;
    }

    @Override
    public final int getDurationSeconds() {
        return 0;
    }

    @Override
    public final PlaybackRequestModel getPlaybackRequest() {
        return PlaybackRequestModel.EMPTY;
    }

    @Override
    public final List<CastMemberResponseModel> getCast() {
        // A new list on each call, so a caller that adds to it changes no other caller's copy.
        return new ArrayList<>();
    }

    @Override
    public final ImageURLProvider getThumbnailURLProvider() {
        return ImageURLProvider.DEFAULT;
    }

    @Override
    public final ImageURLProvider getBackgroundURLProvider() {
        return ImageURLProvider.DEFAULT;
    }

    /**
     * Ignores the value, so getBookmarkPosition still returns 0 afterwards.
     */
    @Override
    public final void setBookmarkPosition(long bookmarkPosition) {

    }

    @Override
    public final long getReleaseTime() {
        return 0;
    }

    @Override
    public final String getContentUrl() {
        return "";
    }

    @Override
    public final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder getBookmarkRequestBuilder() {
        return SetBookmarkRequestModel.SetBookmarkRequestModelBuilder.EMPTY;
    }

    @Override
    public final long getBookmarkPosition() {
        return 0;
    }

    @Override
    public final Entitlements getEntitlements() {
        return Entitlements.EMPTY;
    }

    @Override
    public int compareTo(VODTVSeriesEpisodeResponseModel o) {
        // Reports a tie with every episode from this side; the other side's compareTo decides how
        // real episodes order against it.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equal to any instance of this exact class, and hashCode returns a matching constant
        // zero.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return 0;
    }

}
