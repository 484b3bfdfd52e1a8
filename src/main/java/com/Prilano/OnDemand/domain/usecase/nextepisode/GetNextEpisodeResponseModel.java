package com.Prilano.OnDemand.domain.usecase.nextepisode;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

/**
 * ResponseModel for {@link GetNextEpisodeRequestModel get next episode requests}.
 * @see GetNextEpisodeUseCase
 * @see GetNextEpisodeRequestModel
 */
public abstract class GetNextEpisodeResponseModel extends ResponseModel {
    /**
     * Shared empty instance. It equals any other empty response, so callers can test for it with
     * equals rather than identity.
     */
    public static final GetNextEpisodeEmptyResponseModel EMPTY = new GetNextEpisodeEmptyResponseModel();
    public abstract <T> T accept(final GetNextEpisodeVisitor<T> visitor);
}
