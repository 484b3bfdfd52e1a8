/*
 * Single-request fetch of a container by id, built on BaseRetrofitAPI by supplying the service
 * interface and the call to make. The constructor captures the id, the metadata flag and the
 * discovery language once, so a later language change does not affect an existing instance.
 * getCall chooses the service overload according to that flag.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.gson.QPContainerResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import java.util.Set;

import retrofit2.Call;

public class QPGetContainerByIdRetrofitAPI extends BaseRetrofitAPI<QPContainerByIdAPIService, QPContainerResponseGSON, QPContainerResponseDTO> {

    /**
     * Taken from the shared dependency provider when the instance is created; the entitlements
     * parameter is built from its subscriptions.
     */
    private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
    private String id;
    private Set<String> subscriptionPackageSet;
    private boolean isRogersMetadataEnabled;
    private String currentLanguage;

    public QPGetContainerByIdRetrofitAPI(RetrofitHolder retrofitHolder, String id, Set<String> subscriptionPackageSet, boolean isRogersMetadataEnabled) {
        super(retrofitHolder);
        this.id = id;
        this.subscriptionPackageSet = subscriptionPackageSet;
        this.isRogersMetadataEnabled = isRogersMetadataEnabled;
        currentLanguage = CommonUtils.getCurrentLanguageForDiscovery();
    }

    @Override
    protected Class<QPContainerByIdAPIService> getRetrofitAPIClass() {
        return QPContainerByIdAPIService.class;
    }

    @Override
    protected Call<QPContainerResponseGSON> getCall(QPContainerByIdAPIService retrofitService) {
        // With the flag set, the attrTag overload is called with "details"; otherwise the overload
        // without attrTag is used. Entitlements come from the UMS subscriptions with null as the
        // second argument, where the paginated fetch passes a zip code.
        return isRogersMetadataEnabled ? retrofitService.getContainerResponse(id, EntitlementsUtils.buildEntitlements(umsSettings.getSubscriptionsFromEntitlement(), null), "details", currentLanguage)
                : retrofitService.getContainerResponse(id, EntitlementsUtils.buildEntitlements(umsSettings.getSubscriptionsFromEntitlement(), null), currentLanguage);
    }

    @Override
    protected String getLogTag() {
        return "QPGetContainerByIdRetrofitAPI";
    }

}
