/*
 * Runs paginated searches against the search endpoint through QPSearchProgramsAPIService. The
 * constructor stores the search term and resource types, passes the paging and sort settings to
 * the base class, and fixes the discovery language for the life of the instance. Each getCall
 * builds one page request from several inputs: those stored values, the page number and size it
 * receives, a sort parameter from the base helper, and a subscription package recomputed from the
 * current UmsSettings entitlements.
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

public class QPSearchProgramsRetrofitAPI extends BasePaginatedRetrofitAPI<QPSearchProgramsAPIService, QPSearchResponseGSON, QPSearchResponseDTO> {

	/**
	 * Package-private and taken from the shared dependency provider at construction. It is read on
	 * every getCall, so entitlement changes reach later pages.
	 */
	UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
	private String searchTerm;
	private String geoRegionCode;
	private String billingZipCode;
	private String resourceTypes;
	private String currentLanguage;

	/**
	 * This wrapper will be used to call api/search webservice.
	 */
	public QPSearchProgramsRetrofitAPI(final RetrofitHolder retrofitHolder, final String searchTerm, final String geoRegionCode, final String billingZipCode, final String resourceTypes,
									   final int id, final int pageSize, final String sortPaginatedBy,
									   final boolean isAscending) {
		super(retrofitHolder, id, pageSize, sortPaginatedBy, isAscending);

		this.searchTerm = searchTerm;
		this.geoRegionCode = geoRegionCode;
		this.billingZipCode = billingZipCode;
		this.resourceTypes = resourceTypes;
		this.currentLanguage = CommonUtils.getCurrentLanguageForDiscovery();
	}

	@Override
	protected Class<QPSearchProgramsAPIService> getRetrofitAPIClass() {
		return QPSearchProgramsAPIService.class;
	}

	@Override
	protected Call<QPSearchResponseGSON> getCall(final QPSearchProgramsAPIService service, final int pageNo, final int pageSize, final String sortPaginatedBy,
												 final boolean isAscending) {
		// Two instances with equal inputs can still send different subscriptionPackage values if
		// the entitlements change between their calls.
		return service.searchProgramsResponse(searchTerm, resourceTypes, pageNo, pageSize,
				getSortPaginatedByQueryParam(sortPaginatedBy, isAscending),
				EntitlementsUtils.buildSubscriptionPackageParam(umsSettings.getSubscriptionsFromEntitlement(), false),
				currentLanguage);
	}

	@Override
	protected String getLogTag() {
		return "QPGetResourcesRetrofitAPI";
	}

}
