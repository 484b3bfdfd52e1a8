/*
 * Gathers the values for one CuratedEpisodeItemResponseModel in public fields and builds the model
 * from them. Missing ids become EpisodeId.NULL and SeriesId.NULL, and missing entitlements, images
 * and the series details request fall back to EMPTY, DEFAULT or empty constants. Strings pass
 * through Nulls.orEmpty, while playbackRequest and bookmarkRequestBuilder are passed unchanged.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.util.Nulls;

/**
 * Collects the fields of a curated episode item; unset values fall back to defaults when built.
 */
public final class CuratedEpisodeItemBuilder {
    public EpisodeId episodeId;
    public SeriesId seriesId;
    public String title;
    public ImageURLProvider imageProvider;
    public String description;
    public String subtitle;
    /**
     * The fields declare the episode number first, but build passes seasonNumber before
     * episodeNumber. Both are ints, so swapping them in the constructor call would still compile.
     * Both default to 0 when not assigned.
     */
    public int episodeNumber;
    public int seasonNumber;
    public GetVODTVSeriesDetailsRequestModel seriesDetailsRequest;
    public Entitlements entitlements;
    public VodTVSeriesEpisodePlaybackByPlaybackDataRequestModel playbackRequest;
    /**
     * Holds a builder rather than a finished request; build hands this builder object to the model
     * without building it.
     */
    public SetBookmarkEpisodeRequestModel.SetBookmarkEpisodeRequestModelBuilder bookmarkRequestBuilder;
    /**
     * Defaults to false, so an episode counts as unwatched unless this is set.
     */
    public boolean watched;
    public String extraText;
    public ImageURLProvider fallbackImageProvider;

    public final CuratedEpisodeItemResponseModel build() {
        // Each call creates a new model from the current field values, and the builder is not
        // reset afterwards.
        return new CuratedEpisodeItemResponseModel(episodeId != null ? episodeId : EpisodeId.NULL,
                                                   seriesId != null ? seriesId : SeriesId.NULL,
                                                   Nulls.orEmpty(title),
                                                   Nulls.orEmpty(description),
                                                   seasonNumber,
                                                   episodeNumber,
                                                   watched,
                                                   imageProvider != null ? imageProvider : ImageURLProvider.DEFAULT,
                                                   Nulls.orEmpty(subtitle),
                                                   entitlements != null ? entitlements : Entitlements.EMPTY,
                                                   seriesDetailsRequest != null ? seriesDetailsRequest : GetVODTVSeriesDetailsRequestModel.empty,
                                                   playbackRequest,
                                                   bookmarkRequestBuilder,
                                                   Nulls.orEmpty(extraText),
                                                   fallbackImageProvider != null ? fallbackImageProvider : ImageURLProvider.DEFAULT);
    }
}
