/*
 * Builds the Retrofit call that fetches one page of program data for a set of resource ids. The
 * base class receives the service interface through getRetrofitAPIClass and hands an instance of
 * it back to getCall, which fills in the request values stored at construction. The language is
 * not stored; it is read when getCall runs, so it follows the current setting at that moment.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.program.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.QPProgramsDataResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.data.gson.QPProgramsDataResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;

import retrofit2.Call;

public class QPGetProgramsDataRetrofitAPI extends
        BaseRetrofitAPI<QPProgramsDataAPIService, QPProgramsDataResponseGSON, QPProgramsDataResponseDTO> {

    /**
     * Sent unchanged as the single resourceIds query value; no splitting or joining happens here.
     */
    private String ids;
    private int pageNumber;
    private int pageSize;

    public QPGetProgramsDataRetrofitAPI(RetrofitHolder holder, String ids, int pageNumber, int pageSize) {
        super(holder);
        this.ids = ids;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected Class<QPProgramsDataAPIService> getRetrofitAPIClass() {
        return QPProgramsDataAPIService.class;
    }

    @Override
    protected Call<QPProgramsDataResponseGSON> getCall(QPProgramsDataAPIService service) {
        return service.getProgramsDataResponse(ids, pageNumber, pageSize, CommonUtils.getCurrentLanguageForDiscovery());
    }

    @Override
    protected String getLogTag() {
        return "QPGetLiveProgramDetailsRetrofitAPI";
    }
}
