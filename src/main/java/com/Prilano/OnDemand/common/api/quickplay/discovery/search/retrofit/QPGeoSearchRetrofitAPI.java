/*
 * Wraps the geoSearch endpoint as a paginated request. The constructor stores the query inputs and
 * hands the paging and sort settings to the base class, and getRetrofitAPIClass names the Retrofit
 * interface to bind. getCall then turns a page number, page size and sort order into one geoSearch
 * call. Unlike the sibling search wrappers, it reads the discovery language on each getCall rather
 * than once at construction, and it sends no subscription package.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.search.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.QPSearchResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.gson.QPSearchResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePaginatedRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.common.utils.TextsUtils;

import retrofit2.Call;

public class QPGeoSearchRetrofitAPI extends BasePaginatedRetrofitAPI<QPGeoSearchAPIService, QPSearchResponseGSON, QPSearchResponseDTO> {

	private String searchTerm;
	private String geoRegionCode;
	private String billingZipCode;
	private String resourceTypes;

	/**
	 * This wrapper will be used to call api/geoSearch webservice.
	 */
	public QPGeoSearchRetrofitAPI(final RetrofitHolder retrofitHolder, final String searchTerm, final String geoRegionCode, final String billingZipCode, final String resourceTypes,
								  final int id, final int pageSize, final String sortPaginatedBy,
								  final boolean isAscending) {
		super(retrofitHolder, id, pageSize, sortPaginatedBy, isAscending);

		this.searchTerm = searchTerm;
		this.geoRegionCode = geoRegionCode;
		this.billingZipCode = billingZipCode;
		this.resourceTypes = resourceTypes;
	}

	@Override
	protected Class<QPGeoSearchAPIService> getRetrofitAPIClass() {
		return QPGeoSearchAPIService.class;
	}

	@Override
	protected Call<QPSearchResponseGSON> getCall(final QPGeoSearchAPIService service, final int pageNo, final int pageSize, final String sortPaginatedBy,
												 final boolean isAscending) {
		// The sort value comes from the base class helper, which combines sortPaginatedBy with
		// isAscending. The language is looked up again for every page, so a language change
		// between pages shows up in later requests.
		return service.geoSearchResponse(searchTerm, resourceTypes, pageNo, pageSize, getSortPaginatedByQueryParam(sortPaginatedBy, isAscending), CommonUtils.getCurrentLanguageForDiscovery());
	}

	/**
	 * Falls back to geoRegionCode when TextsUtils reports billingZipCode as empty. For example, a
	 * billingZipCode of "" with a geoRegionCode of "R1" yields "R1", while a billingZipCode of
	 * "Z9" yields "Z9".
	 */
	private String getBillingZipCode() {
		return TextsUtils.isEmpty(billingZipCode) ? geoRegionCode : billingZipCode;
	}

	@Override
	protected String getLogTag() {
		return "QPGetResourcesRetrofitAPI";
	}
}
