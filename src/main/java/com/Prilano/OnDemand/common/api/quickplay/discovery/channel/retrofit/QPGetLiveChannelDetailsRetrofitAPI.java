/*
 * Requests a single live channel from the paginated geoSearch endpoint by passing its id as the
 * resourceIds filter. getCall receives the Retrofit service of the type named by
 * getRetrofitAPIClass(), together with the paging and sort values. It builds the request from
 * these, adding the fixed channels resource type, an empty region code and the normalised billing
 * zip code.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.gson.QPLiveChannelsResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePaginatedRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.TextsUtils;

import retrofit2.Call;

public class QPGetLiveChannelDetailsRetrofitAPI extends BasePaginatedRetrofitAPI<QPLiveChannelDetailsAPIService, QPLiveChannelsResponseGSON, QPLiveChannelsResponseDTO> {

    private final String CHANNELS_RESOURCE_TYPES = "channels";
    private final String billingZipCode;
    private String channelId;

    public QPGetLiveChannelDetailsRetrofitAPI(RetrofitHolder retrofitHolder,
                                       String channelId,
                                       int pageNumber,
                                       int pageSize,
                                       String sortPageNatedBy,
                                       boolean descending,
                                       String billingZipCode) {
        super(retrofitHolder, pageNumber, pageSize, sortPageNatedBy, descending);
        this.channelId = channelId;
        this.billingZipCode = billingZipCode;
    }

    @Override
    protected Class<QPLiveChannelDetailsAPIService> getRetrofitAPIClass() {
        return QPLiveChannelDetailsAPIService.class;
    }

    @Override
    protected Call<QPLiveChannelsResponseGSON> getCall(QPLiveChannelDetailsAPIService service, int pageNumber, int pageSize, String sortPaginatedBy, boolean ascending) {
        // The empty string is sent for geoRegionCode, so Retrofit still adds that parameter with
        // no value instead of omitting it, as it would for null.
        return service.getChannelsResponse(channelId, CHANNELS_RESOURCE_TYPES, "",
                getBillingZipCode(), pageNumber, pageSize, getSortPaginatedByQueryParam(sortPaginatedBy, ascending));
    }

    /**
     * Normalises the zip code so that any value TextsUtils.isEmpty reports as empty goes out as an
     * empty string, which keeps the billingZipCode parameter present in every request.
     */
    private String getBillingZipCode() {
       return TextsUtils.isEmpty(billingZipCode) ? "" : billingZipCode;
    }

    @Override
    protected String getLogTag() {
        return "GetLiveChannelRetrofitAPI";
    }
}
