/*
 * Finds the episode that autoplay should offer after the current one. When autoplay is enabled and
 * the playback position is at least 600, getNextEpisode loads the series' seasons from the located
 * details use case. It picks the requested season and the one listed after it, fetches up to 500
 * episodes of those seasons, sorts them and takes the entry just before the current episode. Every
 * empty or failed answer from either provider becomes an empty list, which ends in an empty
 * response.
 */
package com.Prilano.OnDemand.domain.usecase.nextepisode;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.tvseries.EpisodesBySeasonsResponseProvider;
import com.Prilano.OnDemand.domain.usecase.tvseries.EpisodesBySeasonsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetNonLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.PresentVODTVSeriesDetailsOption;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.TVSeriesSeasonResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsOptionVisitor;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class GetNextEpisodeUseCaseImpl implements GetNextEpisodeUseCase {
    private Dependencies dependencies;

    GetNextEpisodeUseCaseImpl(final Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final GetNextEpisodeResponseModel getNextEpisode(final GetNextEpisodeRequestModel requestModel) {
        // Both conditions must hold, otherwise the shared EMPTY is returned without calling either
        // provider; a position of 599 already takes the else branch.
        if (dependencies.autoplaySettings.getAutoplayNextEpisodeEnabled() &&
                (requestModel.playbackPosition >= 600)) {
            String contentKey = requestModel.contentKey;
            EpisodeId episodeId = requestModel.episodeId;

            GetVODTVSeriesDetailsRequestModel seriesDetailsRequest = requestModel.seriesDetailsRequest;
            // fish out the info for the seasons
            Iterator<TVSeriesSeasonResponseModel> tvSeasons = dependencies.registry.locate(GetVODTVSeriesDetailsUseCase.class)
                    .getDetails(seriesDetailsRequest)
                    .accept(new VODTVSeriesDetailsOptionVisitor<List<TVSeriesSeasonResponseModel>>() {
                        // Empty details, network errors and server errors all give an empty season
                        // list, so the search below finds nothing and seasonIds stays {0, 0}.
                        @Override
                        public final List<TVSeriesSeasonResponseModel> onEmpty() {
                            return Collections.emptyList();
                        }

                        @Override
                        public final List<TVSeriesSeasonResponseModel> onPresent(final PresentVODTVSeriesDetailsOption present) {
                            return present.getDetails().getSeasons();
                        }

                        @Override
                        public final List<TVSeriesSeasonResponseModel> accept(final NetworkNotAvailableResponseModel response) {
                            return Collections.emptyList();
                        }

                        @Override
                        public final List<TVSeriesSeasonResponseModel> accept(final ServerErrorResponseModel response) {
                            return Collections.emptyList();
                        }
                    }).iterator();

            /* fish out the current season and the one after that from the list */
            int season = requestModel.season;
            // Slot 0 gets the requested season and slot 1 the season listed right after it, and
            // unfilled slots stay 0. For listed seasons 1, 2 and 3, requesting season 2 gives {2,
            // 3}, season 3 gives {3, 0}, and an unlisted season gives {0, 0}.
            int[] seasonIds = new int[2];
            while (tvSeasons.hasNext()) {
                if(tvSeasons.next().getSeasonNumber() != season){
                    continue;
                }
                seasonIds[0] = season;

                // The following season is read from the same iterator and the loop then breaks, so
                // only the first match counts; if the match is the last listed season, hasNext
                // fails and slot 1 stays 0.
                if(tvSeasons.hasNext()){
                    seasonIds[1] = tvSeasons.next().getSeasonNumber();
                    break ;
                }
            }

            /* pass in the season ids to fetch episodes from */
            GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel.Builder builder =
                    new GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel.Builder();
            // Only the first page, of at most 500 episodes, is requested, so episodes beyond that
            // count are never considered.
            builder.pageSize = 500;
            builder.page = 1;
            // The series id comes from the details request, not from requestModel.seriesId, and
            // the content key is used as the filter.
            builder.seriesId = seriesDetailsRequest.seriesId;
            builder.filter = contentKey;
            builder.seasonIds = seasonIds;
            final GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel request = builder.build();

            /* fetch all episodes of the requested seasons */
            final List<VODTVSeriesEpisodeResponseModel> episodes = dependencies.registry.locate(EpisodesBySeasonsResponseProvider.class)
                    .getEpisodesBySeasons(request).accept( new EpisodesBySeasonsResponseVisitor<List<VODTVSeriesEpisodeResponseModel>>() {
                        // Non-last and last pages are handled alike because only one page is
                        // requested; the other three outcomes give an empty list, which leaves
                        // nextEpisode as EMPTY.
                        @Override
                        public final List<VODTVSeriesEpisodeResponseModel> visitNonLast(final GetNonLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel response) {
                            return response.elements;
                        }

                        @Override
                        public final List<VODTVSeriesEpisodeResponseModel> visitLast(final GetLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel response) {
                            return response.elements;
                        }

                        @Override
                        public final List<VODTVSeriesEpisodeResponseModel> visitEmpty() {
                            return Collections.emptyList();
                        }

                        @Override
                        public final List<VODTVSeriesEpisodeResponseModel> accept(final NetworkNotAvailableResponseModel response) {
                            return Collections.emptyList();
                        }

                        @Override
                        public final List<VODTVSeriesEpisodeResponseModel> accept(final ServerErrorResponseModel response) {
                            return Collections.emptyList();
                        }
                    });

            /* sort all episodes */
            Collections.sort(episodes);

            /* get next episode: the one sorted right before the current one */
            VODTVSeriesEpisodeResponseModel nextEpisode = VODTVSeriesEpisodeResponseModel.EMPTY;
            // Stays false unless the match below passes the same-season, consecutive-number test.
            boolean seasonEnd = false;
            final int size = episodes.size();
            // Starting at 1 gives every candidate an entry at i - 1; if the current episode sits
            // at index 0 or is not in the list, nextEpisode stays EMPTY.
            for (int i = 1; i < size; i++){
                VODTVSeriesEpisodeResponseModel currentEpisode = episodes.get(i);
                if (currentEpisode.getEpisodeId().equals(episodeId)) {
                    // Example: current season 2 number 4 with neighbour season 2 number 5 sets
                    // seasonEnd to true, while season 2 number 9 followed by season 3 number 1
                    // leaves it false.
                    nextEpisode = episodes.get(i - 1);
                    /* the next episode directly follows the current one within the same season */
                    if (currentEpisode.getSeasonNumber() == nextEpisode.getSeasonNumber() && currentEpisode.getEpisodeNumber() + 1 == nextEpisode.getEpisodeNumber())
                        seasonEnd = true;
                    break;
                }
            }

            // A failed search returns a new empty model, which equals EMPTY because all empty
            // models compare equal.
            if (nextEpisode.equals(VODTVSeriesEpisodeResponseModel.EMPTY)) {
                return new GetNextEpisodeEmptyResponseModel();

            } else {
                // The follow-up details request reuses the caller's series id and favorite request
                // and points at the found episode's id.
                GetVODTVSeriesDetailsRequestModel details = new GetVODTVSeriesDetailsRequestModel
                        (requestModel.seriesId, requestModel.favoriteSeries, nextEpisode.getEpisodeId());

                return new GetNextEpisodeValidResponseModel(nextEpisode, seasonEnd, details);
            }
        } else {
            return GetNextEpisodeResponseModel.EMPTY;
        }
    }

    /**
     * The registry is fixed once the factory builds this object, while autoplaySettings is queried
     * on every getNextEpisode call.
     */
    static final class Dependencies {
        final UseCaseLocator registry;
        AutoplayNextEpisodeSettings autoplaySettings;

        Dependencies(final UseCaseLocator registry,
                     AutoplayNextEpisodeSettings autoplaySettings) {
            this.registry = registry;
            this.autoplaySettings = autoplaySettings;
        }
    }
}
