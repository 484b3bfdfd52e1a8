/*
 * Gathers the values for one CuratedSeriesItemResponseModel and builds the model from them. A null
 * id, images, entitlements and series details request are replaced by SeriesId.NULL,
 * ImageURLProvider.DEFAULT, Entitlements.EMPTY and GetVODTVSeriesDetailsRequestModel.empty, and
 * Strings go through Nulls.orEmpty.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.util.Nulls;

/**
 * Collects the fields of a curated series item; unset values fall back to defaults when built.
 */
public final class CuratedSeriesItemBuilder {
    public SeriesId seriesId;
    public String title;
    /**
     * Defaults to false. build passes it ninth, after the bookmark request builder and before
     * extraText.
     */
    public boolean favorite;
    public ImageURLProvider imageProvider;
    public String subtitle;
    public GetVODTVSeriesDetailsRequestModel seriesDetailsRequest;
    public Entitlements entitlements;
    /**
     * Unlike the other fields these two are private, and build passes them to the model without a
     * fallback, so a null reaches the model unchanged.
     */
    private VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel playbackRequest;
    private SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder bookmarkRequestBuilder;
    public String extraText;
    public ImageURLProvider fallbackImageProvider;

    public final CuratedSeriesItemResponseModel build() {
        // Each call creates a new model from the current field values without resetting the
        // builder, so one builder can produce several items that share the same values.
        return new CuratedSeriesItemResponseModel(seriesId != null ? seriesId : SeriesId.NULL,
                                                  Nulls.orEmpty(title),
                                                  imageProvider != null ? imageProvider : ImageURLProvider.DEFAULT,
                                                  Nulls.orEmpty(subtitle),
                                                  entitlements != null ? entitlements : Entitlements.EMPTY,
                                                  seriesDetailsRequest != null ? seriesDetailsRequest : GetVODTVSeriesDetailsRequestModel.empty,
                                                  playbackRequest,
                                                  bookmarkRequestBuilder,
                                                  favorite,
                                                  Nulls.orEmpty(extraText),
                                                  fallbackImageProvider != null ? fallbackImageProvider : ImageURLProvider.DEFAULT);
    }
}
