/*
 * Loads a season's episodes or a series' additional episodes together with the user's viewing
 * progress. Both public methods first build a map from episode id to progress out of the bookmarks
 * gateway and hand it to the series gateway call. They return the shared empty response on any
 * gateway exception or on a null or empty result. Otherwise mapEpisodes maps and sorts the
 * episodes. A failed bookmark read never stops the episode fetch; it only leaves the progress map
 * empty.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.progress.BaseEpisodeProgress;
import com.Prilano.OnDemand.domain.data.progress.EpisodeProgress;
import com.Prilano.OnDemand.domain.data.progress.MovieProgress;
import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.progress.ProgressVisitor;
import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GetAllVODTVSeriesEpisodesUseCaseImpl implements GetAllVODTVSeriesEpisodesUseCase {
    public static final class Dependencies {
        final VODTVSeriesGateway vodTvSeriesGateway;
        final BookmarksGateway bookmarksGateway;
        final ImageURLProviderFactory imageUrlProviderGateway;

        public Dependencies(VODTVSeriesGateway vodTvSeriesGateway, BookmarksGateway bookmarksGateway, ImageURLProviderFactory imageUrlProviderGateway) {
            this.vodTvSeriesGateway = vodTvSeriesGateway;
            this.bookmarksGateway = bookmarksGateway;
            this.imageUrlProviderGateway = imageUrlProviderGateway;
        }
    }

    private final Dependencies dependencies;
    /**
     * Final and built once from the image URL provider, so both public methods share it.
     */
    private final VODTVSeriesEpisodeMapper mapper;

    public GetAllVODTVSeriesEpisodesUseCaseImpl(Dependencies dependencies) {
        this.dependencies = dependencies;
        mapper = new VODTVSeriesEpisodeMapper(dependencies.imageUrlProviderGateway);
    }

    @Override
    public final GetAllVODTVSeriesEpisodesResponseModel getSeasonEpisodes(GetAllVODTVSeriesEpisodesRequestModel requestModel) {

        // Bookmarks are read before the episode call because the gateway takes them keyed by
        // episode id; with no bookmarks the map is empty, not null.
        Map<EpisodeId, Progress> bookmarks = bookmarksByEpisodeId();

        List<Episode> episodes;
        try {
            episodes = dependencies.vodTvSeriesGateway.getAllVODTVSeriesEpisodesBySeasonId(requestModel.seasonId, bookmarks);
        } catch (Exception e) {
            return GetAllVODTVSeriesEpisodesResponseModel.empty;
        }

        // Null and empty lists are treated alike, so the mapper never receives a null list.
        if (episodes == null || episodes.isEmpty()) {
            return GetAllVODTVSeriesEpisodesResponseModel.empty;
        }

        return mapEpisodes(episodes,
                requestModel.filter,
                requestModel.sort);
    }

    @Override
    public final GetAllVODTVSeriesEpisodesResponseModel getAdditionalEpisodes(GetAllVODTVSeriesEpisodesRequestModel requestModel) {
        Map<EpisodeId, Progress> bookmarks = bookmarksByEpisodeId();

        List<Episode> episodes;
        try {
            episodes = dependencies.vodTvSeriesGateway.getAllVODTVSeriesAdditionalEpisodesBySeriesId(requestModel.seriesId, bookmarks);
        } catch (Exception e) {
            return GetAllVODTVSeriesEpisodesResponseModel.empty;
        }

        if (episodes == null || episodes.isEmpty()) {
            return GetAllVODTVSeriesEpisodesResponseModel.empty;
        }

        // The last episode with a non-null series image URL wins. For example, URLs a, null, b
        // give b; a, null gives a; and all null leaves the empty string.
        String seriesImageUrl = "";
        for (Episode episode : episodes) {
            seriesImageUrl = (episode.getSeriesImageUrl() != null) ? episode.getSeriesImageUrl() : seriesImageUrl;
        }

        return mapEpisodes(episodes,
                requestModel.filter,
                seriesImageUrl);
    }

    private Map<EpisodeId, Progress> bookmarksByEpisodeId() {
        // Final so that the anonymous visitor below can capture it.
        final Map<EpisodeId, Progress> map = new HashMap<>();

        List<Progress> bookmarks;
        try {
            bookmarks = dependencies.bookmarksGateway.getBookmarks();
        } catch (IOException | LoginException | InvalidSessionException | APIErrorException | NotFoundException | NetworkNotAvailableException e) {
            bookmarks = Collections.emptyList();
        }

        // A null bookmarks list is handled like an empty one and leaves the map empty.
        if (bookmarks != null && !bookmarks.isEmpty()) {
            for (Progress progress : bookmarks) {
                // Only episode bookmarks are indexed by episode id
                progress.accept(new ProgressVisitor<Void>() {
                    @Override
                    public final Void visitMovie(MovieProgress progress) {
                        return null;
                    }

                    @Override
                    public final Void visitEpisode(EpisodeProgress progress) {
                        // HashMap.put means that a later bookmark with the same episode id
                        // replaces an earlier one.
                        map.put(progress.getId(), progress);
                        return null;
                    }

                    @Override
                    public final Void visitEpisodeBase(BaseEpisodeProgress progress) {
                        map.put(progress.getId(), progress);
                        return null;
                    }
                });
            }
        }

        return map;
    }

    /**
     * Shared tail of both public methods: maps the episodes with the given filter and third
     * argument, then sorts them.
     */
    private GetAllVODTVSeriesEpisodesResponseModel mapEpisodes(List<Episode> vodEpisodes,
                                                               String filter,
                                                               String seriesImageUrl) {
        List<VODTVSeriesEpisodeResponseModel> responseModels = mapper.toEpisodeResponseModels(vodEpisodes,
                filter,
                seriesImageUrl);

        // Sorts in place in the response models' natural order, so the mapper must return a
        // modifiable list of Comparable elements.
        Collections.sort(responseModels);

        return new GetAllVODTVSeriesEpisodesValidResponseModel(responseModels);
    }
}
