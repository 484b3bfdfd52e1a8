/*
 * Describes one entitlement request for BaseAbcPartnerRetrofitAPI. The overrides supply the
 * Retrofit service interface, build the call from the stored parameters, and give the log tag. The
 * generic types declare that the reply is parsed as ABCGetEntitlementsResponseGSON and exposed as
 * ABCGetEntitlementResponseDTO.
 */
package com.Prilano.OnDemand.common.api.abc.entitlements.retrofit;

import com.Prilano.OnDemand.common.api.abc.entitlements.data.ABCGetEntitlementResponseDTO;
import com.Prilano.OnDemand.common.api.abc.entitlements.data.gson.ABCGetEntitlementsResponseGSON;
import com.Prilano.OnDemand.common.api.abc.retrofit.BaseAbcPartnerRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;

import retrofit2.Call;

public class ABCEntitlementRetrofitAPI extends BaseAbcPartnerRetrofitAPI<ABCGetEntitlementsAPIService, ABCGetEntitlementsResponseGSON, ABCGetEntitlementResponseDTO>
{
	/**
	 * Every request parameter is fixed at construction, so each instance describes one request. A
	 * different device, token or locale needs a new instance.
	 */
	private final String apiUrlPath;
	private final String device;
	private final String video_type;
	private final String brand;
	private final String token_type;
	private final String token;
	private final String zipcode;
	private final String locale;

	public ABCEntitlementRetrofitAPI(RetrofitHolder retrofitHolder, String apiUrlPath, String device, String video_type, String brand, String token_type,
	                                 String token, String zipcode, String locale)
	{
		super(retrofitHolder);
		this.apiUrlPath = apiUrlPath;
		this.device = device;
		this.video_type = video_type;
		this.brand = brand;
		this.token_type = token_type;
		this.token = token;
		this.zipcode = zipcode;
		this.locale = locale;
	}

	@Override
	protected Class<ABCGetEntitlementsAPIService> getRetrofitAPIClass()
	{
		return ABCGetEntitlementsAPIService.class;
	}

	@Override
	protected Call<ABCGetEntitlementsResponseGSON> getCall(ABCGetEntitlementsAPIService apiClass)
	{
		// All the arguments are Strings, so they must keep the service method's parameter order; a
		// swapped pair would still compile but send the wrong query values.
		return apiClass.getEntitlementsResponse(apiUrlPath, device, video_type, brand, token_type, token, zipcode, locale);
	}

	@Override
	protected String getLogTag()
	{
		return "ABCEntitlementRetrofitAPI";
	}
}
