/*
 * Models a TV series tile in a curated container, with a seriesId, a bookmark flag, a fourth
 * image, and the requests for series details and episode playback. Unlike the movie, episode and
 * channel items, equals requires the exact same class and also compares the two request models, so
 * hashCode folds those in too. accept routes the item to the visitor's series handler.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;

public class CuratedSeriesItemResponseModel extends CuratedVodItemResponseModel {
    public final SeriesId seriesId;
    public final boolean bookmarked;
    public final GetVODTVSeriesDetailsRequestModel seriesDetailsRequest;

    /**
     * Private with no getter here; only equals and hashCode read it.
     */
    private final VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel episodePlaybackRequest;

    public final ImageURLProvider imageProvider4;

    public CuratedSeriesItemResponseModel(
            SeriesId seriesId,
            String displayTitle,
            ImageURLProvider imageProvider,
            String name,
            Entitlements entitlements,
            GetVODTVSeriesDetailsRequestModel seriesDetailsRequest,
            VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel episodePlaybackRequest,
            SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder bookmarkBuilder,
            boolean bookmarked,
            String programDescription,
            ImageURLProvider imageProvider4) {

        super(displayTitle, imageProvider, name, entitlements, bookmarkBuilder, programDescription);
        this.seriesId = seriesId;
        this.bookmarked = bookmarked;
        this.seriesDetailsRequest = seriesDetailsRequest;
        this.episodePlaybackRequest = episodePlaybackRequest;
        this.imageProvider4 = imageProvider4;
    }

    @Override
    public final <T> T accept(ContainerItemVisitor<T> visitor) {
        return visitor.visitSeries(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // The getClass comparison rejects subclasses, unlike the instanceof checks in the
            // sibling items. The null test keeps o.getClass from throwing.
            if (o == null || getClass() != o.getClass()) result = false;
            else if (!super.equals(o)) result = false;
            else {
                CuratedSeriesItemResponseModel that = (CuratedSeriesItemResponseModel) o;
                // Each comparison is null-safe, so two nulls count as equal. bookmarked and
                // imageProvider4 are never compared.
                if (seriesId != null ? !seriesId.equals(that.seriesId) : that.seriesId != null)
                    result = false;
                else if (seriesDetailsRequest != null ? !seriesDetailsRequest.equals(that.seriesDetailsRequest) : that.seriesDetailsRequest != null)
                    result = false;
                else if (episodePlaybackRequest != null ? !episodePlaybackRequest.equals(that.episodePlaybackRequest) : that.episodePlaybackRequest != null)
                    result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds displayTitle, seriesId, seriesDetailsRequest and episodePlaybackRequest in that
        // order with factor 31. Null fields add 0, matching the null-safe equals.
        int result = super.hashCode();
        result = 31 * result + (seriesId != null ? seriesId.hashCode() : 0);
        result = 31 * result + (seriesDetailsRequest != null ? seriesDetailsRequest.hashCode() : 0);
        return 31 * result + (episodePlaybackRequest != null ? episodePlaybackRequest.hashCode() : 0);
    }
}
