/*
 * Retrofit call wrapper for a single conditioned-stream request, set up by extending the shared
 * base API class with the service, Gson response and DTO types. The constructor fixes the access
 * key and the user data. getRetrofitAPIClass names the service interface, and getCall invokes its
 * one method with the stored values, so every call made through one instance sends the same key
 * and body.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.retrofit;

import com.Prilano.OnDemand.common.api.nbc.retrofit.BaseNBCAnvatoRetrofitAPI;
import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamResponseDTO;
import com.Prilano.OnDemand.common.api.nbc.stream.data.NBCGetConditionedStreamUserdataModel;
import com.Prilano.OnDemand.common.api.nbc.stream.data.gson.NBCGetConditionedStreamResponseGSON;
import com.Prilano.OnDemand.common.retrofit.NBCRetrofitHolder;

import retrofit2.Call;

public class NBCConditionedStreamRetrofitAPI extends BaseNBCAnvatoRetrofitAPI<NBCGetConditionedStreamAPIService,
        NBCGetConditionedStreamResponseGSON,
        NBCGetConditionedStreamResponseDTO> {

    private final String anvack;
    private final NBCGetConditionedStreamUserdataModel nbcGetConditionedStreamUserdataModel;

    public NBCConditionedStreamRetrofitAPI(NBCRetrofitHolder nbcDeleteVideoProgressRetrofitHolder,
                                           String anvack,
                                           NBCGetConditionedStreamUserdataModel nbcGetConditionedStreamUserdataModel) {
        // The holder goes straight to the base class; this class keeps only the two request
        // values.
        super(nbcDeleteVideoProgressRetrofitHolder);
        this.anvack = anvack;
        this.nbcGetConditionedStreamUserdataModel = nbcGetConditionedStreamUserdataModel;
    }

    @Override
    protected Class<NBCGetConditionedStreamAPIService> getRetrofitAPIClass() {
        return NBCGetConditionedStreamAPIService.class;
    }

    @Override
    protected Call<NBCGetConditionedStreamResponseGSON> getCall(NBCGetConditionedStreamAPIService requestModel) {
        return requestModel.getConditionedStreamResponse(anvack, nbcGetConditionedStreamUserdataModel);
    }

    @Override
    protected String getLogTag() {
        return "NBCConditionedStreamRetrofitAPI";
    }
}
