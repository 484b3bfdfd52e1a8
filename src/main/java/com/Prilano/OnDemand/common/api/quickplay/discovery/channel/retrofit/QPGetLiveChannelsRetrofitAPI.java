/*
 * Builds the paginated geoSearch request for the live-channel list, choosing between two request
 * shapes. When CommonApplication.isRogersMetaDataEnabled() is true, the entitlements parameter is
 * built from the subscriptions stored in UmsSettings and the constructor's package set is not
 * used. Otherwise the subscriptionPackage parameter is built from that set. Both shapes send an
 * empty region code, the normalised billing zip code, the fixed channels resource type and the
 * paging and sort values.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.channel.retrofit;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.QPLiveChannelsResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.data.gson.QPLiveChannelsResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePaginatedRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import java.util.Set;

import retrofit2.Call;

public class QPGetLiveChannelsRetrofitAPI extends BasePaginatedRetrofitAPI<QPLiveChannelsAPIService, QPLiveChannelsResponseGSON, QPLiveChannelsResponseDTO> {

    private final Set<String> subscriptionPackageSet;
    private final String CHANNELS_RESOURCE_TYPES = "channels";
    private final String billingZipCode;

    /**
     * Looked up from the dependency provider once, when the object is constructed, and reused for
     * every request; the subscriptions themselves are read from it on each getCall.
     */
    private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    public QPGetLiveChannelsRetrofitAPI(RetrofitHolder retrofitHolder,
                                        Set<String> subscriptionPackageSet,
                                        int pageNumber,
                                        int pageSize,
                                        String sortPageNatedBy,
                                        boolean descending,
                                        String billingZipCode) {
        super(retrofitHolder, pageNumber, pageSize, sortPageNatedBy, descending);
        this.subscriptionPackageSet = subscriptionPackageSet;
        this.billingZipCode = billingZipCode;
    }

    @Override
    protected Class<QPLiveChannelsAPIService> getRetrofitAPIClass() {
        return QPLiveChannelsAPIService.class;
    }

    @Override
    protected Call<QPLiveChannelsResponseGSON> getCall(QPLiveChannelsAPIService service, int pageNumber, int pageSize, String sortPaginatedBy, boolean ascending) {
        // The flag is read on every call, not once at construction. The two service methods take
        // their parameters in different orders, so any argument change must follow the matching
        // signature.
        return CommonApplication.isRogersMetaDataEnabled()
                ? service.getRogersChannelsResponse("", getBillingZipCode(), CHANNELS_RESOURCE_TYPES,
                      pageNumber, pageSize, getSortPaginatedByQueryParam(sortPaginatedBy, ascending),
                      EntitlementsUtils.buildEntitlements(umsSettings.getSubscriptionsFromEntitlement(), null))
                : service.getChannelsResponse(EntitlementsUtils.buildSubscriptionPackageParam(subscriptionPackageSet,false), "",
                      getBillingZipCode(), CHANNELS_RESOURCE_TYPES, pageNumber, pageSize,
                      getSortPaginatedByQueryParam(sortPaginatedBy, ascending));
    }

    /**
     * Any zip code that TextsUtils.isEmpty reports as empty is replaced by an empty string, so the
     * billingZipCode parameter is always sent.
     */
    private String getBillingZipCode() {
        return TextsUtils.isEmpty(billingZipCode) ? "" : billingZipCode;
    }

    @Override
    protected String getLogTag() {
        return "QPGetLiveChannelsRetrofitAPI";
    }
}
