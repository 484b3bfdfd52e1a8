/*
 * Paged fetch of a container's items, built on BasePaginatedRetrofitAPI. The constructor hands the
 * page number, size, sort field and direction to the base class. It keeps the container id,
 * resource type selection, subscription set and zip code for the request. getCall receives the
 * paging values as arguments and turns them into query parameters, and the discovery language is
 * captured once at construction.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.retrofit;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.gson.QPContainerResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePaginatedRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;

import java.util.Set;

import retrofit2.Call;

public class QPGetPaginatedContainerByIdRetrofitAPI extends BasePaginatedRetrofitAPI<QPPaginatedContainerByIdAPIService, QPContainerResponseGSON, QPContainerResponseDTO> {

    /**
     * Read from the shared dependency provider at construction; the entitlements parameter is
     * rebuilt from its subscriptions on each getCall.
     */
    private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
    private final String containerId;
    private final ContainerResourceType resourceTypes;
    private final Set<String> subscriptionPackageSet;
    private final String zipCode;
    private final String currentLanguage;

    public QPGetPaginatedContainerByIdRetrofitAPI(RetrofitHolder retrofitHolder, String containerId,
                                                  int pageNumber, int pageSize,
                                                  String sortPaginatedBy, boolean isAscending,
                                                  ContainerResourceType resourceTypes, Set<String> subscriptionPackageSet, String zipCode) {
        super(retrofitHolder, pageNumber, pageSize, sortPaginatedBy, isAscending);
        this.containerId = containerId;
        this.resourceTypes = resourceTypes;
        this.subscriptionPackageSet = subscriptionPackageSet;
        this.zipCode = zipCode;
        this.currentLanguage = CommonUtils.getCurrentLanguageForDiscovery();
    }

    @Override
    protected Class<QPPaginatedContainerByIdAPIService> getRetrofitAPIClass() {
        return QPPaginatedContainerByIdAPIService.class;
    }

    @Override
    protected Call<QPContainerResponseGSON> getCall(QPPaginatedContainerByIdAPIService retrofitService, int pageNumber, int pageSize, String sortPaginatedBy, boolean isAscending) {
        // getTypes flattens the resource type selection into one string. An empty result becomes
        // null so that Retrofit omits the resourceTypes parameter instead of sending it blank:
        // when getTypes returns "", the request carries no resourceTypes key.
        String resourceTypesString = ContainerResourceType.getTypes(resourceTypes);
        if (resourceTypesString.isEmpty())
            resourceTypesString = null;
        // The global metadata flag is read on every call, whereas the single-item fetch takes it
        // in its constructor. Both branches pass the same arguments in the same order. The sort
        // value is built by getSortPaginatedByQueryParam from the sort field and direction, and
        // entitlements are built from the UMS subscriptions and the zip code.
        return CommonApplication.isRogersMetaDataEnabled()
                ? retrofitService.getRogersContainerResponse(containerId,
                pageNumber,
                pageSize,
                getSortPaginatedByQueryParam(sortPaginatedBy, isAscending),
                resourceTypesString,
                EntitlementsUtils.buildEntitlements(umsSettings.getSubscriptionsFromEntitlement(), zipCode),
                currentLanguage)
                : retrofitService.getContainerResponse(containerId,
                pageNumber,
                pageSize,
                getSortPaginatedByQueryParam(sortPaginatedBy, isAscending),
                resourceTypesString,
                EntitlementsUtils.buildEntitlements(umsSettings.getSubscriptionsFromEntitlement(), zipCode),
                currentLanguage);
    }

    @Override
    protected String getLogTag() {
        return "QPGetPaginatedContainerByIdRetrofitAPI";
    }

}
