/*
 * Builds the Retrofit POST that fetches server time. It plugs into BaseNBCAnvatoRetrofitAPI
 * through three overrides: the service interface class, a log tag, and the call. The anvack comes
 * from the request object given at construction and is read only when getCall runs.
 */
package com.Prilano.OnDemand.common.api.nbc.servertime.retrofit;

import com.Prilano.OnDemand.common.api.nbc.retrofit.BaseNBCAnvatoRetrofitAPI;
import com.Prilano.OnDemand.common.api.nbc.servertime.data.NBCServerTimesyncRequestGson;
import com.Prilano.OnDemand.common.api.nbc.servertime.data.NBCServerTimesyncResponseDTO;
import com.Prilano.OnDemand.common.api.nbc.servertime.data.NBCServerTimesyncResponseGson;
import com.Prilano.OnDemand.common.retrofit.NBCRetrofitHolder;

import retrofit2.Call;

public class NBCServerTimesyncRetrofitAPI
        extends BaseNBCAnvatoRetrofitAPI<NBCServerTimesyncAPIService, NBCServerTimesyncResponseGson, NBCServerTimesyncResponseDTO> {

    private final NBCServerTimesyncRequestGson nbcServerTimesyncRequestGson;

    /**
     * The request object is kept as given. getCall dereferences it, so it must be non-null by the
     * time the call is built.
     */
    public NBCServerTimesyncRetrofitAPI(NBCRetrofitHolder retrofitHolder,
                                        NBCServerTimesyncRequestGson nbcServerTimesyncRequestGson) {
        super(retrofitHolder);
        this.nbcServerTimesyncRequestGson = nbcServerTimesyncRequestGson;
    }

    @Override
    protected Class<NBCServerTimesyncAPIService> getRetrofitAPIClass() {
        return NBCServerTimesyncAPIService.class;
    }

    @Override
    protected String getLogTag() {
        return "NBCServerTimesyncRetrofitAPI";
    }


    /**
     * Only the anvack field is used, and it goes out as a query parameter rather than a body.
     */
    @Override
    protected Call<NBCServerTimesyncResponseGson> getCall(NBCServerTimesyncAPIService service) {
        return service.getServerTimesyncResponse(nbcServerTimesyncRequestGson.getAnvack());
    }
}
