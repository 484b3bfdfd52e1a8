/*
 * Loads a series' details and, when the request names an episode, a featured episode placed at its
 * saved bookmark, then returns them as a presentable option. getDetails first asks the series
 * gateway for the series. It then asks the bookmark gateway for the episode's saved progress, and
 * asks the series gateway again for the episode at that offset. The episode is attached to the
 * SeriesDetails before VODTVSeriesDetailsMapper turns it into a response model. Only a failure of
 * the series lookup changes the outcome: server and I/O errors give a server-error model, a lost
 * network gives a network model, and a null series gives the empty option.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.data.tvseries.Episode;
import com.Prilano.OnDemand.domain.data.tvseries.SeriesDetails;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.PresentVODTVSeriesDetailsOption;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsOption;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;

import java.io.IOException;

public final class GetVODTVSeriesDetailsUseCase2
        implements GetVODTVSeriesDetailsUseCase {

    /**
     * Bundles the two gateways and the image factory; the factory is also handed to the details
     * mapper when the use case is built.
     */
    public static final class Dependencies {


        final VODTVSeriesGateway tvSeriesDataSource;

        final ImageURLProviderFactory service;

        final BookmarksGateway bookmarkSource;


        public Dependencies(
                VODTVSeriesGateway tvSeriesDataSource,
                ImageURLProviderFactory service,
                BookmarksGateway bookmarkSource

        ) {
            this.tvSeriesDataSource = tvSeriesDataSource;
            this.service = service;
            this.bookmarkSource = bookmarkSource;
        }
    }

    private final Dependencies dependencies;

    private final VODTVSeriesDetailsMapper detailsMapper;

    public GetVODTVSeriesDetailsUseCase2(
            Dependencies dependencies
    ) {
        this.dependencies = dependencies;
        // The mapper is built once from the same image factory, so series and featured-episode
        // images share one source.
        this.detailsMapper = new VODTVSeriesDetailsMapper(dependencies.service);
    }

    @Override
    public final VODTVSeriesDetailsOption getDetails(
            GetVODTVSeriesDetailsRequestModel requestModel
    ) {
        final SeriesDetails seriesDetails;
        // Stays null unless both the bookmark step and the episode lookup complete, in which case
        // the mapper falls back to the empty episode model.
        Episode featuredEpisode = null;
        try {
            seriesDetails = this.dependencies.tvSeriesDataSource
                    .getVODTVSeriesDetailsBySeriesId(requestModel.seriesId, requestModel.favorite);

            final EpisodeId episodeId = requestModel.episodeId;
            // EpisodeId.NULL marks a request without a featured episode, which skips both the
            // bookmark and the episode calls.
            if(!episodeId.equals(EpisodeId.NULL)) {
                // Failures while loading the bookmark or the featured episode leave the featured episode empty
                try {
                    Progress bookmarkProgress = null;

                    // A missing bookmark or any of the listed bookmark errors leaves
                    // bookmarkProgress null, so the episode is still loaded, starting from the
                    // beginning.
                    try {
                        bookmarkProgress = this
                                .dependencies
                                .bookmarkSource
                                .getBookmark(episodeId);
                    } catch (final NotFoundException notFound) {
                    } catch (final IOException | LoginException | InvalidSessionException | APIErrorException
                            | NetworkNotAvailableException bookmarkError) {
                    }

                    // Example: a saved offset of 95 seconds asks for the episode at 95; no
                    // bookmark asks for it at 0.
                    final int bookmarkProgressOffsetSeconds = bookmarkProgress == null
                            ? 0
                            : bookmarkProgress.getOffsetInSeconds();
                    // Any exception from this call is absorbed by the surrounding catch-all, so
                    // the outer handlers only ever see errors from the series lookup.
                    featuredEpisode = this.dependencies
                            .tvSeriesDataSource
                            .getVODTVSeriesEpisodeDetailsByEpisodesId(episodeId, bookmarkProgressOffsetSeconds);
                } catch (final Exception featuredEpisodeError) {
                }
            }
        } catch (final IOException | APIErrorException serverIOException) {
            return new ServerErrorResponseModel();
        } catch (final NetworkNotAvailableException networkNotAvailable) {
            return new NetworkNotAvailableResponseModel();
        }

        if (seriesDetails == null) {
            return VODTVSeriesDetailsOption.EMPTY;
        }
        // Must run before map, because the mapper reads the featured episode back from the
        // SeriesDetails; a null here yields the empty episode model.
        seriesDetails.setFeaturedEpisodeDetails(featuredEpisode);
        final VODTVSeriesDetailsResponseModel detailsResponseModel = detailsMapper.map(seriesDetails);
        return new PresentVODTVSeriesDetailsOption(detailsResponseModel);
    }
}
