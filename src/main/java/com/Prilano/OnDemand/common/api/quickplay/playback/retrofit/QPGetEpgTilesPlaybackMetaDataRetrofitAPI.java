/*
 * Builds an epgTiles request for playback metadata over a list of channels and a time window. The
 * constructor fixes every request value once: it joins the channel ids into one space-separated
 * string and reads the current language. getCall later picks one of two interface methods by the
 * onlyLookback flag and passes those stored values. getCall only creates a Retrofit Call, and
 * nothing is sent until that Call is executed or enqueued.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.playback.data.GetPlaybackMetaDataResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.gson.QPGetPlaybackMetaDataResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class QPGetEpgTilesPlaybackMetaDataRetrofitAPI extends BaseRetrofitAPI<QPGetEpgTilesPlaybackMetaDataAPIService,
    QPGetPlaybackMetaDataResponseGSON, GetPlaybackMetaDataResponseDTO> {

  private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

  private final long startTime;
  private final long endTime;
  private final int pageSize;
  private final String channelIdsString;
  private Set<String> subscriptionPackageSet;
  private boolean onlyLookback;
  private String currentLanguage;

  public QPGetEpgTilesPlaybackMetaDataRetrofitAPI(RetrofitHolder retrofitHolder, List<String> channelIds, long startTime, long endTime, int pageSize, Set<String> subscriptionPackages, boolean onlyLookback) {
    super(retrofitHolder);
    this.startTime = startTime;
    this.endTime = endTime;
    this.pageSize = pageSize;
    this.subscriptionPackageSet = subscriptionPackages;
    this.onlyLookback = onlyLookback;

    // Puts a single space between ids and none at either end, so ["a","b","c"] becomes "a b c" and
    // an empty list gives an empty string; the list itself must not be null.
    int size = channelIds.size();
    StringBuilder channelIdsBuilder = new StringBuilder(size);
    for (int i = 0; i < size; i++) {
      channelIdsBuilder.append(channelIds.get(i));
      if (i < size - 1) {
        channelIdsBuilder.append(" ");
      }
    }
    channelIdsString = channelIdsBuilder.toString();

    // The language is read once here, so a later language change does not reach requests built
    // from this instance.
    currentLanguage = CommonUtils.getCurrentLanguageForDiscovery();
  }

  @Override
  protected Class<QPGetEpgTilesPlaybackMetaDataAPIService> getRetrofitAPIClass() {
    return QPGetEpgTilesPlaybackMetaDataAPIService.class;
  }

  @Override
  protected Call<QPGetPlaybackMetaDataResponseGSON> getCall (QPGetEpgTilesPlaybackMetaDataAPIService qpAPIService) {
    // A lookback request always sends replay as true, and the other path omits replay entirely
    // rather than sending false.
    if (onlyLookback) {
      return qpAPIService.getLiveChannelLookbackPlaybackMetaDataResponse(channelIdsString, startTime, endTime, pageSize, true, currentLanguage);
    }
    return qpAPIService.getLiveChannelPlaybackMetaDataResponse(channelIdsString, startTime, endTime, pageSize, currentLanguage);
  }

  @Override
  protected String getLogTag() {
    return "QPGetEpgTilesPlaybackMetaDataRetrofitAPI";
  }

}
