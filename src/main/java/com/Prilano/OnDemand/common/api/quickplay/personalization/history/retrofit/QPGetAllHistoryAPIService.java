/*
 * Retrofit interface that fetches the user's whole history with a GET. The body is parsed into
 * QPGetAllHistoryResponseGSON.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.gson.QPGetAllHistoryResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QPGetAllHistoryAPIService {

    @GET("/qp/users/history/")
    Call<QPGetAllHistoryResponseGSON> getAllHistoryResponse();
}
