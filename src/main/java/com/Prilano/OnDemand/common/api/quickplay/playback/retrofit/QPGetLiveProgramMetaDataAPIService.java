/*
 * Declares one Retrofit GET on the programs path that looks up program metadata by a resourceIds
 * value together with an entitlements string.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.program.data.gson.QPGetLiveProgramMetaDataResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QPGetLiveProgramMetaDataAPIService {
	@GET ("programs")
	Call<QPGetLiveProgramMetaDataResponseGSON> getProgramMetaDataResponse(@Query("resourceIds") String resourceIds, @Query("entitlements") String entitlements);
}
