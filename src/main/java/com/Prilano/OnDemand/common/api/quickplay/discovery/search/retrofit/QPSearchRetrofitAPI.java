/*
 * Wraps the search endpoint as a paginated request keyed by a search term and a single resource
 * type string. The constructor hands pageNo, the page size and the sort settings to the base
 * class, and captures the discovery language once. getCall then fills the fixed-parameter variant
 * of QPSearchAPIService with the stored values, the page being fetched, the base class's sort
 * parameter, and a subscription package rebuilt from UmsSettings on every call.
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

import retrofit2.Call;

/**
 * This wrapper will be used to call api/search webservice.
 */
public class QPSearchRetrofitAPI extends BasePaginatedRetrofitAPI<QPSearchAPIService, QPSearchResponseGSON, QPSearchResponseDTO> {

	/**
	 * Read on every getCall, so each page reflects the entitlements held at the moment it is
	 * requested.
	 */
	UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

	private final String searchTerm;
	private String resourceType;
	private String currentLanguage;

	public QPSearchRetrofitAPI(final RetrofitHolder retrofitHolder, final String searchTerm, final String resourceType, final int pageNo, final int pageSize,
								final String sortPaginatedBy, final boolean isAscending) {
		super(retrofitHolder, pageNo, pageSize, sortPaginatedBy, isAscending);

		this.searchTerm = searchTerm;
		this.resourceType = resourceType;
		this.currentLanguage = CommonUtils.getCurrentLanguageForDiscovery();
	}

	@Override
	protected Class<QPSearchAPIService> getRetrofitAPIClass() {
		return QPSearchAPIService.class;
	}

	@Override
	protected Call<QPSearchResponseGSON> getCall(final QPSearchAPIService service, final int pageNo, final int pageSize, final String sortPaginatedBy,
												 final boolean isAscending) {
		return service.getSearchResponse(searchTerm, resourceType, pageNo, pageSize,
				getSortPaginatedByQueryParam(sortPaginatedBy, isAscending),
				EntitlementsUtils.buildSubscriptionPackageParam(umsSettings.getSubscriptionsFromEntitlement(), false),
				currentLanguage);
	}

	@Override
	protected String getLogTag() {
		return "QPSearchRetrofitAPI";
	}
}
