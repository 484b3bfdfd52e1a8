/*
 * Builds an epgGrid request for playback metadata over a list of channels and a time window,
 * choosing among four interface variants by two flags fixed at construction. The short constructor
 * delegates with both flags false, which gives the plain request. The full constructor stores the
 * time range and page size and joins the channel ids into one space-separated string. getCall then
 * passes these to whichever variant the flags select.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.playback.data.GetPlaybackMetaDataResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.gson.QPGetPlaybackMetaDataResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class QPGetLiveChannelPlaybackMetaDataRetrofitAPI extends BaseRetrofitAPI<QPGetLiveChannelPlaybackMetaDataAPIService,
    QPGetPlaybackMetaDataResponseGSON, GetPlaybackMetaDataResponseDTO> {

  private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

  private final long startTime;
  private final long endTime;
  private final int pageSize;
  private final String channelIdsString;
  private Set<String> subscriptionPackageSet;
  private boolean onlyLookback;
  private boolean isRogersMetadataEnabled;

  /**
   * Shortcut for a non-lookback request that sends neither replay nor attrTag.
   */
  public QPGetLiveChannelPlaybackMetaDataRetrofitAPI(RetrofitHolder retrofitHolder, List<String> channelIds, long startTime, long endTime, int pageSize, Set<String> subscriptionPackages) {
    this(retrofitHolder, channelIds, startTime, endTime, pageSize, subscriptionPackages, false, false);
  }

  public QPGetLiveChannelPlaybackMetaDataRetrofitAPI(RetrofitHolder retrofitHolder, List<String> channelIds, long startTime, long endTime, int pageSize, Set<String> subscriptionPackages, boolean onlyLookback, boolean isRogersMetadataEnabled) {
    super(retrofitHolder);
    this.startTime = startTime;
    this.endTime = endTime;
    this.pageSize = pageSize;
    this.subscriptionPackageSet = subscriptionPackages;
    this.onlyLookback = onlyLookback;
    this.isRogersMetadataEnabled = isRogersMetadataEnabled;

    // Joins ids with single spaces, so ["7","9"] becomes "7 9", and an empty list yields an empty
    // channels value.
    int size = channelIds.size();
    StringBuilder channelIdsBuilder = new StringBuilder(size);
    for (int i = 0; i < size; i++) {
      channelIdsBuilder.append(channelIds.get(i));
      if (i < size - 1) {
        channelIdsBuilder.append(" ");
      }
    }
    channelIdsString = channelIdsBuilder.toString();
  }

  /**
   * Must return the class that matches the first BaseRetrofitAPI type argument, which is also the
   * parameter type of getCall.
   */
  @Override
  protected Class<QPGetLiveChannelPlaybackMetaDataAPIService> getRetrofitAPIClass() {
    return QPGetLiveChannelPlaybackMetaDataAPIService.class;
  }

  @Override
  protected Call<QPGetPlaybackMetaDataResponseGSON> getCall(QPGetLiveChannelPlaybackMetaDataAPIService qpAPIService) {
    // With onlyLookback true, replay is always sent as true, and the second flag then decides
    // whether attrTag=details is added. For example, onlyLookback false with the second flag true
    // sends channels, times, pageSize and attrTag=details, with no replay.
    if (onlyLookback) {
      return isRogersMetadataEnabled ? qpAPIService.getRogersLiveChannelLookbackPlaybackMetaDataResponse(channelIdsString, startTime, endTime, pageSize, true, "details") :
      qpAPIService.getLiveChannelLookbackPlaybackMetaDataResponse(channelIdsString, startTime, endTime, pageSize, true);
    }
    return isRogersMetadataEnabled ? qpAPIService.getRogersLiveChannelPlaybackMetaDataResponse(channelIdsString, startTime, endTime, pageSize, "details") :
    qpAPIService.getLiveChannelPlaybackMetaDataResponse(channelIdsString, startTime, endTime, pageSize);
  }

  @Override
  protected String getLogTag() {
    return "QPGetLiveChannelPlaybackMetaDataRetrofitAPI";
  }

}
