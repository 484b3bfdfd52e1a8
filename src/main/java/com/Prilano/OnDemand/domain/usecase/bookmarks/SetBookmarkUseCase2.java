/*
 * Saves or clears the playback bookmark for a movie or an episode, using a start and end position
 * in milliseconds. setBookmark dispatches on the request kind through an anonymous visitor. Each
 * branch either deletes the bookmark near the end, stores the start position, or writes nothing,
 * and reports progress and duration in seconds. When an episode bookmark is cleared, the series
 * episodes are fetched through the locator, and the episode before the current one gets a zero
 * bookmark.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdUseCase;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

import java.util.Collections;
import java.util.List;

public final class SetBookmarkUseCase2 implements SetBookmarkUseCase {

    /**
     * Holds the bookmark gateway and the locator; the visitor branches read both on every call.
     */
    public static final class Dependencies {
        final BookmarksGateway gateway;
        final UseCaseLocator provider;

        public Dependencies(BookmarksGateway gateway, UseCaseLocator provider) {
            this.gateway = gateway;
            this.provider = provider;
        }
    }

    @Override
    public final SetBookmarkResult setBookmark(SetBookmarkRequestModel request) {
        // The positions are read once here and captured by the anonymous visitor. They are
        // milliseconds, as the divisions by 1000 and the 60*1000 and 180*1000 windows show.
        final long startPosition = request.startPosition;
        final long endPosition = request.endPosition;
        final SetBookmarkUseCase2 useCase = this;

        SetBookmarkResult result = request.accept(new SetBookmarkRequestVisitor<SetBookmarkResult>() {

            @Override
            public final SetBookmarkResult visitNone() {
                return new NoSetBookmarkResult();
            }

            @Override
            public final SetBookmarkResult visitEpisode(SetBookmarkEpisodeRequestModel request) {
                return setEpisodeBookmark(request);
            }

            private SetBookmarkResult setEpisodeBookmark(SetBookmarkEpisodeRequestModel request) {
                SetBookmarkResult responseModel;
                try {
                    EpisodeId episodeId = request.episodeId;

                    // Integer division truncates: a start of 125,400 ms reports 125 s, and an end
                    // of 2,700,000 ms reports 2,700 s.
                    int progressInSeconds = (int)(startPosition / 1000);
                    int durationInSeconds = (int)(endPosition / 1000);
                    //如果end和start相差60s内，代表已经看完了，删除bookmark
                    if (endPosition - startPosition <= 60 * 1000) {
                        // The delete runs before the series lookup, so if the lookup throws, the
                        // bookmark stays removed and the call returns the error result. Example:
                        // start 2,650,000 and end 2,700,000 differ by 50,000, which is ≤ 60,000,
                        // so this path runs and reports progress 0.
                        dependencies.gateway.deleteBookmarkEpisode(episodeId);
                        progressInSeconds = 0;

                        //删除episode bookmark 同时也要插入上一episode 的bookmark
                        GetAllVODTVSeriesEpisodesBySeriesIdRequestModel seriesRequest = request.seriesRequest;
                        GetAllVODTVSeriesEpisodesBySeriesIdResponseModel response =
                                dependencies.provider.locate(GetAllVODTVSeriesEpisodesBySeriesIdUseCase.class).execute(seriesRequest);
                        final List<VODTVSeriesEpisodeResponseModel> episodeResponseModels = response.accept(new EpisodeListSource(useCase, response));
                        VODTVSeriesEpisodeResponseModel currentEpisode = null;
                        for (VODTVSeriesEpisodeResponseModel iterEpisodeResponseModel : episodeResponseModels) {
                            if (iterEpisodeResponseModel.getEpisodeId().equals(episodeId)) {
                                currentEpisode = iterEpisodeResponseModel;//找到当前播放的episode
                                break;
                            }
                        }

                        //如果找到，则排序
                        EpisodeId previousEpisodeId = EpisodeId.NULL;
                        if (currentEpisode != null) {
                            // Sorts the list in place by the episode model's natural order, then
                            // finds the current episode's position. The predecessor is the entry
                            // just before it in that order.
                            Collections.sort(episodeResponseModels);
                            final int playingEpisodeIndex = episodeResponseModels.indexOf(currentEpisode);
                            // Index 0 means the current episode comes first, so there is no
                            // predecessor and previousEpisodeId stays NULL.
                            if (playingEpisodeIndex != 0) {
                                VODTVSeriesEpisodeResponseModel previousEpisodeResponseModel = episodeResponseModels.get(playingEpisodeIndex - 1);
                                previousEpisodeId = previousEpisodeResponseModel != null ? previousEpisodeResponseModel.getEpisodeId() : EpisodeId.NULL;
                            }
                        }
                        // Compared by reference with the NULL constant; only a real predecessor
                        // gets a bookmark, stored at 0 ms.
                        if (previousEpisodeId != EpisodeId.NULL) {
                            dependencies.gateway.putBookmarkEpisode(previousEpisodeId, 0);
                        }
                    }
                    //只考虑正常bookmark
                    else if (startPosition > 0) {
                        // Stores the raw start in milliseconds, not the truncated seconds. A start
                        // of 0 or less with more than 60 s left falls to the else branch, which
                        // writes nothing and reports 0.
                        dependencies.gateway.putBookmarkEpisode(episodeId, startPosition);
                    } else {
                        progressInSeconds = 0;
                    }

                    responseModel = new SetEpisodeBookmarkedResponseModel(progressInSeconds, durationInSeconds, episodeId);
                } catch (Exception e) {
                    responseModel = new SetBookmarkErrorResponseModel();
                }
                return responseModel;
            }

            private SetBookmarkResult setMovieBookmark(SetBookmarkMovieRequestModel request) {
                SetBookmarkResult responseModel;
                try {
                    MovieId movieId = request.movieId;

                    int progressInSeconds = (int)(startPosition / 1000);
                    int durationInSeconds = (int)(endPosition / 1000);
                    //如果end和start相差180s内，代表已经看完了，删除bookmark
                    if (endPosition - startPosition <= 180 * 1000) {
                        dependencies.gateway.deleteBookmarkMovie(movieId);
                        progressInSeconds = 0;
                    }
                    //只考虑正常bookmark
                    else if (startPosition > 0) {
                        dependencies.gateway.putBookmarkMovie(movieId, startPosition);
                    } else {
                        progressInSeconds = 0;
                    }

                    responseModel = new SetMovieBookmarkedResponseModel(progressInSeconds, durationInSeconds, movieId);

                } catch (Exception e) {
                    responseModel = new SetBookmarkErrorResponseModel();
                }
                return responseModel;
            }

            @Override
            public final SetBookmarkResult visitMovie(SetBookmarkMovieRequestModel request) {
                return setMovieBookmark(request);
            }


        });
        return result;
    }

    private final Dependencies dependencies;

    public SetBookmarkUseCase2(Dependencies dependencies) {
        this.dependencies = dependencies;
    }
}
