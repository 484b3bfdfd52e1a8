/*
 * Builds paginated getResources requests for a fixed set of resource IDs and types. The
 * constructor stores the IDs and types, passes the paging and sort settings to the base class, and
 * captures the discovery language once, so every page requested through one instance uses the same
 * language. getCall assembles each page request and recomputes the subscription package each time
 * from the entitlement subscriptions held in UmsSettings, so an entitlement change between pages
 * appears in the later pages.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.search.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.QPSearchResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.gson.QPSearchResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePaginatedRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import java.util.Set;

import retrofit2.Call;

/**
 * This wrapper will be used to call api/getResources webservice.
 */
public class QPGetResourcesRetrofitAPI extends BasePaginatedRetrofitAPI<QPGetResourcesAPIService, QPSearchResponseGSON, QPSearchResponseDTO> {

	/**
	 * Sent as the attrTag value on every request built here, and no constructor argument can
	 * change it.
	 */
	private static final String ATTR_TAG_DETAILS = "details";

	/**
	 * Fetched from the shared dependency provider when the instance is created, then read again on
	 * each getCall.
	 */
	private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

	private String resourceIds;
	private String resourceTypes;
	private Set<String> subscriptionPackageSet;
	private String currentLanguage;

	public QPGetResourcesRetrofitAPI(final RetrofitHolder retrofitHolder, final String resourceIds, final String resourceTypes, final int id,
											final int pageSize, final String sortPaginatedBy, final boolean isAscending,
											final Set<String> subscriptionPackageSet) {
		super(retrofitHolder, id, pageSize, sortPaginatedBy, isAscending);

		this.resourceIds = resourceIds;
		this.resourceTypes = resourceTypes;
		this.subscriptionPackageSet = subscriptionPackageSet;
		this.currentLanguage = CommonUtils.getCurrentLanguageForDiscovery();
	}

	@Override
	protected Class<QPGetResourcesAPIService> getRetrofitAPIClass() {
		return QPGetResourcesAPIService.class;
	}

	@Override
	protected Call<QPSearchResponseGSON> getCall(final QPGetResourcesAPIService service, final int pageNo, final int pageSize, final String sortPaginatedBy,
												 final boolean isAscending) {
		// Only the page number and size vary from call to call. The IDs, types, tag and language
		// are the same for every page of this instance.
		return service.getResourcesResponse(resourceIds, resourceTypes, pageNo, pageSize, getSortPaginatedByQueryParam(sortPaginatedBy, isAscending),
				EntitlementsUtils.buildSubscriptionPackageParam(umsSettings.getSubscriptionsFromEntitlement(), false),
				ATTR_TAG_DETAILS, currentLanguage);
	}

	@Override
	protected String getLogTag() {
		return "QPGetResourcesRetrofitAPI";
	}
}
