/*
 * Retrofit interface that saves a history entry with a PUT. The body is serialized from
 * QPSaveToHistoryItemDataGSON, and the path is the same one the GET history request reads from.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.gson.QPSaveToHistoryItemDataGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.gson.QPSaveToHistoryResponseGSON;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface QPSaveToHistoryAPIService {

    @PUT("/qp/users/history/")
    Call<QPSaveToHistoryResponseGSON> saveToHistory(@Body final QPSaveToHistoryItemDataGSON data);
}
