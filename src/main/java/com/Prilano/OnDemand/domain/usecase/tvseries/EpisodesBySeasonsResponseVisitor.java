/*
 * Visitor over episodes-by-seasons results: a non-last page, the last page, an empty result, and
 * the error callbacks inherited from ErrorResponseVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

public interface EpisodesBySeasonsResponseVisitor<T> extends ErrorResponseVisitor<T>{

	public T visitNonLast(final GetNonLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel response);
	public T visitLast(final GetLastAllVODTVSeriesEpisodesBySeriesIdAndSeasonsResponseModel response);
	public T visitEmpty();
}
