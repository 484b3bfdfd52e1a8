/*
 * Result of an episodes-by-seasons query, which dispatches itself through accept; empty is one
 * shared instance for the no-result case.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

public interface EpisodesBySeasonsResponse {

	EpisodesBySeasonsResponse empty = new EpisodesBySeasonsEmptyResponse();

	<R> R accept(EpisodesBySeasonsResponseVisitor<R> visitor);

}
