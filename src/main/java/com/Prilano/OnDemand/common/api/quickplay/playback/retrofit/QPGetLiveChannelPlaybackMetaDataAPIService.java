/*
 * Declares four Retrofit GET variants of the epgGrid endpoint for channel playback metadata. All
 * of them send channels, programStartTime, programEndTime and pageSize, and they differ only in
 * whether they add a replay flag, an attrTag value, or both.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.playback.data.gson.QPGetPlaybackMetaDataResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPGetLiveChannelPlaybackMetaDataAPIService {
	/**
	 * Carries attrTag but no replay flag; the caller in this package always passes "details" as
	 * its value.
	 */
	@GET ("epgGrid")
	Call<QPGetPlaybackMetaDataResponseGSON> getRogersLiveChannelPlaybackMetaDataResponse(@Query ("channels") String channels, @Query ("programStartTime") long startTime, @Query ("programEndTime") long endTime, @Query ("pageSize") int pageSize, @Query ("attrTag") String attrTag);

	@GET ("epgGrid")
	Call<QPGetPlaybackMetaDataResponseGSON> getRogersLiveChannelLookbackPlaybackMetaDataResponse(@Query ("channels") String channels, @Query ("programStartTime") long startTime, @Query ("programEndTime") long endTime, @Query ("pageSize") int pageSize, @Query ("replay") boolean replay, @Query ("attrTag") String attrTag);

	/**
	 * Carries replay but no attrTag, for lookback requests that need no extra attribute tag.
	 */
	@GET ("epgGrid")
	Call<QPGetPlaybackMetaDataResponseGSON> getLiveChannelLookbackPlaybackMetaDataResponse(@Query ("channels") String channels, @Query ("programStartTime") long startTime, @Query ("programEndTime") long endTime, @Query ("pageSize") int pageSize, @Query ("replay") boolean replay);

	@GET ("epgGrid")
	Call<QPGetPlaybackMetaDataResponseGSON> getLiveChannelPlaybackMetaDataResponse(@Query ("channels") String channels, @Query ("programStartTime") long startTime, @Query ("programEndTime") long endTime, @Query ("pageSize") int pageSize);

}
