/*
 * Requests metadata for a single program from the programs endpoint. The constructor only stores
 * the program id and the subscription set. getCall builds the entitlements string at call time
 * from the subscriptions in the shared settings object, so each new Call reflects those settings
 * as they stand at that moment.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.api.quickplay.program.data.GetLiveProgramMetaDataResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.program.data.gson.QPGetLiveProgramMetaDataResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import java.util.Set;

import retrofit2.Call;

public class QPGetLiveProgramMetaDataRetrofitAPI extends BaseRetrofitAPI<QPGetLiveProgramMetaDataAPIService, QPGetLiveProgramMetaDataResponseGSON, GetLiveProgramMetaDataResponseDTO> {

  /**
   * Fetched from the shared dependency provider once, when the instance is created; getCall reads
   * subscriptions from it.
   */
  private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

  private String programId;
  private Set<String> subscriptionPackageSet;

  public QPGetLiveProgramMetaDataRetrofitAPI(RetrofitHolder retrofitHolder, String programId, Set<String> subscriptionPackages) {
    super(retrofitHolder);
    this.programId = programId;
    this.subscriptionPackageSet = subscriptionPackages;
  }

  @Override
  protected Class<QPGetLiveProgramMetaDataAPIService> getRetrofitAPIClass() {
    return QPGetLiveProgramMetaDataAPIService.class;
  }

  @Override
  protected Call<QPGetLiveProgramMetaDataResponseGSON> getCall(QPGetLiveProgramMetaDataAPIService qpAPIService) {
    // The program id is sent unchanged as resourceIds, and entitlements are rebuilt on every
    // getCall.
    return qpAPIService.getProgramMetaDataResponse(programId, EntitlementsUtils.buildEntitlements(umsSettings.getSubscriptionsFromEntitlement(),null));
  }

  @Override
  protected String getLogTag() {
    return "QPGetLiveChannelPlaybackMetaDataRetrofitAPI";
  }
}
