/*
 * Retrofit declaration of the conditioned-stream endpoint: a POST to a fixed path that sends the
 * access key as the anvack query parameter and serialises the user-data model as the request body,
 * with the reply parsed into the Gson response class.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.retrofit;

import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamUserdataModel;
import com.Prilano.OnDemand.common.api.nbc.stream.data.gson.NBCGetConditionedStreamResponseGSON;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NBCGetConditionedStreamAPIService {

    @POST("/rest/v2/mcp/video/nbc")
    Call<NBCGetConditionedStreamResponseGSON> getConditionedStreamResponse(
            @Query("anvack") String anvack,
            @Body NBCGetConditionedStreamUserdataModel nbcGetConditionedStreamUserdataModel);
}
