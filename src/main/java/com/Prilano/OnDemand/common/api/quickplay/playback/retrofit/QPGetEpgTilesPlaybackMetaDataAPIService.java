/*
 * Declares the Retrofit GET endpoints on the epgTiles path. Each returns a Call that yields the
 * parsed playback metadata for a set of channels within a program start and end time window.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.playback.data.gson.QPGetPlaybackMetaDataResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface QPGetEpgTilesPlaybackMetaDataAPIService {
	/**
	 * Sends no replay parameter at all, only channels, the time range, page size and language.
	 */
	@GET ("epgTiles")
	Call<QPGetPlaybackMetaDataResponseGSON> getLiveChannelPlaybackMetaDataResponse(@Query ("channels") String channels, @Query ("programStartTime") long startTime, @Query ("programEndTime") long endTime, @Query ("pageSize") int pageSize, @Query ("language") String language);
	
	@GET ("epgTiles")
	Call<QPGetPlaybackMetaDataResponseGSON> getLiveChannelLookbackPlaybackMetaDataResponse(@Query ("channels") String channels, @Query ("programStartTime") long startTime, @Query ("programEndTime") long endTime, @Query ("pageSize") int pageSize, @Query ("replay") boolean replay, @Query ("language") String language);
}
