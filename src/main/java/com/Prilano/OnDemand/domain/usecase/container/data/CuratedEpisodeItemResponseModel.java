/*
 * Models one episode of a TV series in a curated container. It holds the episode and series ids, a
 * title, season and episode numbers, a bookmark flag, a second image, and the requests for series
 * details and episode playback. The VOD base receives the display title, image, name,
 * entitlements, bookmark builder and description, and sets an empty subtitle. accept routes the
 * item to the visitor's episode handler.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

public class CuratedEpisodeItemResponseModel extends CuratedVodItemResponseModel {
    public final EpisodeId episodeId;
    public final SeriesId seriesId;
    public final String title;
    public final boolean bookmarked;
    public final int seasonNumber;
    public final int episodeNumber;
    public final GetVODTVSeriesDetailsRequestModel seriesDetailsRequest;
    public final VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel episodePlaybackRequest;

    /**
     * Kept apart from the base imageProvider; equals and hashCode ignore it.
     */
    public final ImageURLProvider imageProvider2;

    public CuratedEpisodeItemResponseModel(
            EpisodeId episodeId,
            SeriesId seriesId,
            String title,
            String displayTitle,
            int seasonNumber,
            int episodeNumber,
            boolean bookmarked,
            ImageURLProvider imageProvider,
            String name,
            Entitlements entitlements,
            GetVODTVSeriesDetailsRequestModel seriesDetailsRequest,
            VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel episodePlaybackRequestModel,
            SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder bookmarkModel,
            String programDescription,
            ImageURLProvider imageProvider2) {
        // title and displayTitle are separate values: only displayTitle reaches the base and takes
        // part in equality.
        super(displayTitle, imageProvider, name, entitlements, bookmarkModel, programDescription);
        this.episodeId = episodeId;
        this.seriesId = seriesId;
        this.title = title;
        this.bookmarked = bookmarked;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.seriesDetailsRequest = seriesDetailsRequest;
        this.episodePlaybackRequest = episodePlaybackRequestModel;
        this.imageProvider2 = imageProvider2;
    }

    @Override
    public final <T> T accept(ContainerItemVisitor<T> visitor) {
        return visitor.visitEpisode(this);
    }

    /**
     * Requires an equal base displayTitle plus equal episodeId and seriesId. Title, numbers,
     * bookmarked and the requests are ignored. Both ids must be non-null, or equals throws a
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // instanceof also rejects null, so o is never null past this test, and other item
            // types with the same displayTitle are turned away before super.equals.
            if (!(o instanceof CuratedEpisodeItemResponseModel))
                result = false;
            else if (!super.equals(o))
                result = false;
            else {
                CuratedEpisodeItemResponseModel that = (CuratedEpisodeItemResponseModel) o;
                // Both ids must match, so two episodes with the same episodeId and displayTitle
                // but different series are unequal.
                if (!episodeId.equals(that.episodeId) || !seriesId.equals(that.seriesId))
                    result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds displayTitle, episodeId and seriesId in that order with factor 31, so equal
        // episodes hash alike; null ids throw here just as in equals.
        int result = super.hashCode();
        result = 31 * result + episodeId.hashCode();
        return 31 * result + seriesId.hashCode();
    }
}
