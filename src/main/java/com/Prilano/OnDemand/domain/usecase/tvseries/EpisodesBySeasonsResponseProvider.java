/*
 * Source that answers a series-and-seasons episode request with an EpisodesBySeasonsResponse.
 */
package com.Prilano.OnDemand.domain.usecase.tvseries;

public interface EpisodesBySeasonsResponseProvider {

	public EpisodesBySeasonsResponse getEpisodesBySeasons(final GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsRequestModel requestModel);
}
