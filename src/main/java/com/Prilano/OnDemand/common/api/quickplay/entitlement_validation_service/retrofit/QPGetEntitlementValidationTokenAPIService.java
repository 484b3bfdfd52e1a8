/*
 * Declares one POST endpoint whose whole relative path is supplied on each call. With encoded =
 * true, the path is kept as given, so any slashes in it are not percent-escaped. The request
 * object is serialized as the JSON body, and the reply is parsed into the response GSON type.
 */
package com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.gson.QPGetEntitlementValidationTokenRequestGSON;
import com.Prilano.OnDemand.common.api.quickplay.entitlement_validation_service.data.gson.QPGetEntitlementValidationTokenResponseGSON;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface QPGetEntitlementValidationTokenAPIService {
    @POST("{path}")
    Call<QPGetEntitlementValidationTokenResponseGSON> getEntitlementValidationTokenResponse(@Path(value = "path",encoded = true) String path,
                                                                                                     @Body QPGetEntitlementValidationTokenRequestGSON quickplayGetEntitlementValidationTokenRequestGSON);
}
