/*
 * Builds a Retrofit call that GETs a caller-given path with a caller-given query map and parses
 * the body as a redirect-url response. It plugs into BaseNBCAnvatoRetrofitAPI by overriding three
 * hooks: the service interface class, the log tag, and the call built from the service.
 */
package com.Prilano.OnDemand.common.api.nbc.servertime.retrofit;

import com.Prilano.OnDemand.common.api.nbc.retrofit.BaseNBCAnvatoRetrofitAPI;
import com.Prilano.OnDemand.common.api.nbc.servertime.data.NBCRedirectUrlResponseDTO;
import com.Prilano.OnDemand.common.api.nbc.servertime.data.NBCRedirectUrlResponseGson;
import com.Prilano.OnDemand.common.retrofit.NBCRetrofitHolder;

import java.util.Map;

import retrofit2.Call;

public class NBCGetRedirectUrlRetrofitAPI
        extends BaseNBCAnvatoRetrofitAPI<NBCRedirectUrlAPIService, NBCRedirectUrlResponseGson, NBCRedirectUrlResponseDTO> {

    private final String path;
    private Map<String, String> query;

    /**
     * path and query are kept as given and are read only when getCall builds the request.
     */
    public NBCGetRedirectUrlRetrofitAPI(NBCRetrofitHolder nbcRetrofitHolder,
                                        String path,
                                        Map<String, String> query) {
        super(nbcRetrofitHolder);
        this.path = path;
        this.query = query;
    }

    @Override
    protected Class<NBCRedirectUrlAPIService> getRetrofitAPIClass() {
        return NBCRedirectUrlAPIService.class;
    }

    @Override
    protected String getLogTag() {
        return "NBCRedirectUrlRetrofitAPI";
    }


    @Override
    protected Call<NBCRedirectUrlResponseGson> getCall(NBCRedirectUrlAPIService service) {
        return service.getRedirectUrlResponse(path, query);
    }
}
