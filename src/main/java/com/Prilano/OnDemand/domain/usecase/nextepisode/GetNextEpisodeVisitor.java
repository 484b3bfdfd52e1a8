package com.Prilano.OnDemand.domain.usecase.nextepisode;

/**
 * Visitor of {@link GetNextEpisodeResponseModel}
 *
 * @see GetNextEpisodeResponseModel
 */
public interface GetNextEpisodeVisitor<T> {
    /**
     * Each response subtype calls exactly one of these from its accept method.
     */
    T visitEmpty(GetNextEpisodeEmptyResponseModel empty);
    T visitValid(GetNextEpisodeValidResponseModel valid);
}
