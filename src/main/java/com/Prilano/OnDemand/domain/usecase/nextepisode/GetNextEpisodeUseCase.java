package com.Prilano.OnDemand.domain.usecase.nextepisode;

/**
 * UseCase for getting the next episode (in order) of a series.
 *
 * @see GetNextEpisodeRequestModel
 * @see GetNextEpisodeResponseModel
 */
public interface GetNextEpisodeUseCase {
    /**
     * Attempt to retrieve the next episode.
     *
     * @param requestModel model representing a request for the next episode in a VOD TV series.
     * @return Response model which contains the next episode or an empty response, along with the details request for the next episode
     * @see GetNextEpisodeRequestModel
     * @see GetNextEpisodeResponseModel
     */
    GetNextEpisodeResponseModel getNextEpisode(final GetNextEpisodeRequestModel requestModel);
}
