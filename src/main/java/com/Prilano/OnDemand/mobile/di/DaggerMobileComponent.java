/*
 * Assembles the mobile app's dependency graph behind CommonDependenciesComponent. A Builder
 * carries one CommonDependenciesModule, the private constructor runs initialize once, and
 * initialize assigns a Provider field for each binding, passing earlier fields into later
 * factories so every binding's inputs exist before it. Most providers are wrapped by DoubleCheck,
 * so a module method runs on the first get() and that result is reused for the life of this
 * component instance. The few left unwrapped call their module method on every get(). inject then
 * hands the whole set of providers to a CommonDependenciesProviderImpl through one members
 * injector built at the end of initialize.
 */
package com.Prilano.OnDemand.mobile.di;

import com.Prilano.OnDemand.common.EnvironmentNameHolder;
import com.Prilano.OnDemand.common.ForegroundStateProvider;
import com.Prilano.OnDemand.common.adobe.abstraction.AdobeGateway;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.SponsorshipManager;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.comscore.abstraction.ComScoreGateway;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
import com.Prilano.OnDemand.common.di.CommonDependenciesComponent;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderImpl;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderImpl_MembersInjector;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetABCPartnerRetrofitHolderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetABCPlaybackUrlGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetAdobeGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetAndroidLoaderIdSupplierFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetAutoplayNextEpisodeSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetBookmarksCacheFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetBookmarksGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetCacheManagerFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetCastSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetCastingCommonFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetChannelSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetChannelsCacheFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetChannelsGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetClosedCaptionSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetComScoreGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetConfigurationGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetContainerGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetContainerHeadersCacheFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetContainerItemsCacheFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetContainerRootIdsCacheFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetDeviceInfoFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetDiscoveryRetrofitHolderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetDisplayCheckerGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetEmailVerificationGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetEntitlementChannelCacheFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetEntitlementTokenServiceRetrofitHolderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetEntitlementValidationServiceGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetEnvironmentNameHolderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetEventBusFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetFavoritesCacheFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetFavoritesGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetForegroundStateProviderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetFormatTimeFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetGPSLocationEntityFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetGeoRestrictionExemptionFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetHeartbeatRetrofitHolderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetHiddenSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetHistoryCacheFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetHistoryGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetImageURLProviderGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetImageViewLoaderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetLocationCacheFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetLocationGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetLocationToZipCodeConverterFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetLoginSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetMaxMindRetrofitHolderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetMetaDataAppProviderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetMuteSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetNBCPlaybackUrlGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetNBCRetrofitHolderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetNBCSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetNetworkCheckerGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetNetworkLocationEntityFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetNetworkStateMonitorFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetNetworksSectionUseCaseStringsProviderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetNewRelicGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetNielsenGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetOkHttpClientBuilderProviderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetPersonalizationRetrofitHolderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetPersonsGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetPhoneStateEntityFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetPlayLiveTVOnLaunchSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetPlaybackBitrateResolverFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetPlaybackLibraryManagerFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetPlaybackPlayerResolverFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetProgramsCacheFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetProgramsFetchSchedulerFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetQPUMSGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetRecentSearchesGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetReportersFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetReportingControllerFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetReportingManagerFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetReportingSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetRetrofitChangerFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetSearchGateWayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetSendLiveChannelBlackoutHeartbeatUseCaseErrorsProviderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetSettingsStorageFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetSharedPreferencesStorageFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetSponsorDataNotificationSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetSponsoredDataConfigurationGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetSponsoredDataConfigurationRetrofitHolderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetSponsoredDataGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetSponsorshipManagerFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetSponsorshipStateProviderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetStartupConfigurationPersisterFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetStreamMobileDataSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetStreamingQualitySettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetTimeSupplierFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetUMSGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetUMSRetrofitHolderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetUmsSettingsFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetUseCaseDependenciesProviderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetUseCaseProviderFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetVODMoviesGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetVODTVSeriesGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetVersionCheckGatewayFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetVstbConfigurationFactory;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule_GetWorkerProviderFactory;
import com.Prilano.OnDemand.common.location.GPSLocationEntity;
import com.Prilano.OnDemand.common.location.NetworkLocationEntity;
import com.Prilano.OnDemand.common.monitoring.NetworkStateMonitor;
import com.Prilano.OnDemand.common.nielsen.abstraction.NielsenGateway;
import com.Prilano.OnDemand.common.phonestate.PhoneStateChangedEntity;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerBitrateResolver;
import com.Prilano.OnDemand.common.playback.player.PlaybackPlayerResolver;
import com.Prilano.OnDemand.common.reporting.ReportingController;
import com.Prilano.OnDemand.common.reporting.ReportingManager;
import com.Prilano.OnDemand.common.retrofit.ABCPartnerRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.EntitlementTokenServiceRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.HeartbeatRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.MaxMindRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.NBCRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.PersonalizationRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitChanger;
import com.Prilano.OnDemand.common.retrofit.SponsoredDataConfigurationRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.UmsRetrofitHolder;
import com.Prilano.OnDemand.common.settings.SettingsStorageImpl;
import com.Prilano.OnDemand.common.usecase.bookmark.cache.QPBookmarksCache;
import com.Prilano.OnDemand.common.usecase.favorites.cache.QPFavoritesCache;
import com.Prilano.OnDemand.common.usecase.history.cache.QPHistoryCache;
import com.Prilano.OnDemand.common.usecase.login.dependency.QPUMSGateway;
import com.Prilano.OnDemand.common.usecase.playback.dependency.ABCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.common.usecase.playback.dependency.NBCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.common.usecase.reporting.dependency.NewRelicGateway;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.cache.CacheManager;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.settings.CastSettings;
import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.settings.ClosedCaptionSettings;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.LoginSettings;
import com.Prilano.OnDemand.domain.settings.MuteSettings;
import com.Prilano.OnDemand.domain.settings.NBCSettings;
import com.Prilano.OnDemand.domain.settings.PlayLiveTVOnLaunchSettings;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.settings.SponsorDataNotificationSettings;
import com.Prilano.OnDemand.domain.settings.StreamMobileDataSettings;
import com.Prilano.OnDemand.domain.settings.StreamingQualitySettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.startup2.StartupConfigurationProvider;
import com.Prilano.OnDemand.domain.usecase.component.ProgramsFetchScheduler;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.castdetails.gateway.PersonsGateway;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.messages.BlackoutErrorMessages;
import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache2.ChannelObjectCache;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.container.cache.HeaderCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.ItemCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.StringCache;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;
import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.location.LocationToZipCodeConverter;
import com.Prilano.OnDemand.domain.usecase.location.zipcode.ZipCodeProvider;
import com.Prilano.OnDemand.domain.usecase.location.cache.LocationCache;
import com.Prilano.OnDemand.domain.usecase.login.EmailVerificationGateway;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.movie.gateway.VodMovieUseCase;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksSectionStringsProvider;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackTokenGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesGateway;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.SponsoredStatus;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckGateway;
import com.Prilano.OnDemand.domain.time.Clock;
import com.Prilano.infras.action.LoaderIdRegistry;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.preferences.PreferenceStore;
import com.Prilano.infras.view.loader.ImageLoader;
import com.Prilano.infras.work.WorkerProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import java.util.List;
import javax.inject.Provider;

/**
 * Holds only provider fields and one members injector, all assigned once in initialize. Cached
 * bindings therefore behave as singletons per component instance: two components built from two
 * Builder calls keep separate caches even if they share one module object.
 */
public final class DaggerMobileComponent implements CommonDependenciesComponent {
  /**
   * Cached preference store that the startup configuration persister, settings storage,
   * environment name holder and recent searches gateway all read, so each sees one store.
   */
  private Provider<PreferenceStore> provideSharedPreferencesStorageProvider;

  /**
   * Cached startup configuration persister. Every retrofit holder in initialize takes it, as do
   * the image URL factory, the container gateway, the playback library manager, the NBC playback
   * gateway, both player resolvers, the use-case dependencies and CommonDependenciesProviderImpl.
   */
  private Provider<StartupConfigurationPersister> getStartupConfigurationPersisterProvider;

  /**
   * Cached app metadata. It needs only the module, so it can be assigned before the settings
   * storage that consumes it.
   */
  private Provider<MetaDataAppProvider> metaDataAppProvider;

  /**
   * Held as the concrete SettingsStorageImpl type, while the settings bindings built from it are
   * held by their own settings interfaces.
   */
  private Provider<SettingsStorageImpl> provideSettingsStorageProvider;

  private Provider<MuteSettings> provideMuteSettingsProvider;

  /**
   * Not wrapped by DoubleCheck, so each get() calls the module method again. Whether the results
   * are distinct objects depends on that method.
   */
  private Provider<ImageLoader> provideImageViewLoaderProvider;

  /**
   * Cached, and read by nothing in initialize except the members injector at the end.
   */
  private Provider<LoaderIdRegistry> provideAndroidLoaderIdSupplierProvider;

  /**
   * Cached worker provider. Its cached instance is reused by every binding that runs work, because
   * each of them receives this same field.
   */
  private Provider<WorkerProvider> provideWorkerProvider;

  private Provider<RetrofitChanger> provideRetrofitChangerProvider;

  private Provider<OkHttpClientBuilderProvider> provideOkHttpClientBuilderProvider;

  private Provider<DiscoveryRetrofitHolder> provideDiscoveryRetrofitHolderProvider;

  private Provider<HeartbeatRetrofitHolder> provideHeartbeatRetrofitHolderProvider;

  private Provider<UmsSettings> provideUmsSettingsProvider;

  /**
   * Typed as ImageURLProviderFactory. It is built only from the startup persister, so image URLs
   * depend on persisted startup configuration and not on live settings.
   */
  private Provider<ImageURLProviderFactory> provideImageURLProviderGatewayProvider;

  private Provider<ChannelCache> provideChannelsCacheProvider;

  /**
   * Despite the field name, it holds a LiveProgramPlaybackCache. The channels gateway, the cache
   * manager and the use-case dependencies share this one cached instance.
   */
  private Provider<LiveProgramPlaybackCache> provideProgramsCacheProvider;

  private Provider<ChannelsGateway> provideChannelsGatewayProvider;

  private Provider<VodMovieUseCase> provideVODMoviesGatewayProvider;

  private Provider<VODTVSeriesGateway> provideVODTVSeriesGatewayProvider;

  private Provider<ChannelSettings> provideChannelSettingsProvider;

  private Provider<SearchGateway> provideSearchGateWayProvider;

  private Provider<HiddenSettings> provideHiddenSettingsProvider;

  private Provider<PersonalizationRetrofitHolder> providePersonalizationRetrofitHolderProvider;

  private Provider<UmsRetrofitHolder> provideUMSRetrofitHolderProvider;

  private Provider<EnvironmentNameHolder> provideEnvironmentNameHolderProvider;

  private Provider<VstbConfiguration> provideVstbConfigurationProvider;

  private Provider<ReportingSettings> provideReportingSettingsProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<CastSettings> provideCastSettingsProvider;

  private Provider<CastingCommon> provideCastingCommonProvider;

  /**
   * Typed as ChannelObjectCache. It needs only the module, and both UMS gateways and the cache
   * manager receive it.
   */
  private Provider<ChannelObjectCache> provideEntitlementChannelCacheProvider;

  /**
   * QPUMSGateway binding. Kept apart from the LoginGateway field below, although both factories
   * are created with the same seven inputs.
   */
  private Provider<QPUMSGateway> provideQPUMSGatewayProvider;

  private Provider<QPFavoritesCache> provideFavoritesCacheProvider;

  private Provider<FavoritesGateway> provideFavoritesGatewayProvider;

  private Provider<RecentSearchesGateway> provideRecentSearchesGatewayProvider;

  /**
   * LoginGateway binding. The use-case dependencies and the player resolver take this one, while
   * the favorites, history and bookmarks gateways take the QPUMSGateway field above.
   */
  private Provider<LoginGateway> provideUMSGatewayProvider;

  private Provider<HeaderCache> provideContainerHeadersCacheProvider;

  private Provider<ItemCache> provideContainerItemsCacheProvider;

  private Provider<StringCache> provideContainerRootIdsCacheProvider;

  private Provider<ContainerGateway> provideContainerGatewayProvider;

  /**
   * Typed as StartupConfigurationProvider, and consumed only by the use-case dependencies.
   */
  private Provider<StartupConfigurationProvider> provideConfigurationGatewayProvider;

  private Provider<QPHistoryCache> provideHistoryCacheProvider;

  private Provider<HistoryGateway> provideHistoryGatewayProvider;

  private Provider<QPBookmarksCache> provideBookmarksCacheProvider;

  private Provider<BookmarksGateway> provideBookmarksGatewayProvider;

  private Provider<NielsenGateway> provideNielsenGatewayProvider;

  private Provider<ComScoreGateway> provideComScoreGatewayProvider;

  private Provider<DeviceInfo> provideDeviceInfoProvider;

  private Provider<NewRelicGateway> provideNewRelicGatewayProvider;

  private Provider<AdobeGateway> provideAdobeGatewayProvider;

  /**
   * A List of EventReporter2 built from four analytics gateways. DoubleCheck caches the list
   * object as a whole after the first get().
   */
  private Provider<List<EventReporter2>> provideReportersProvider;

  private Provider<EmailVerificationGateway> provideEmailVerificationGatewayProvider;

  /**
   * Cache manager that receives nine cache providers. The use-case dependencies and
   * CommonDependenciesProviderImpl reach those caches through it.
   */
  private Provider<CacheManager> cacheManagerProvider;

  private Provider<PlaybackLibraryManager> providePlaybackLibraryManagerProvider;

  private Provider<ClosedCaptionSettings> provideClosedCaptionSettingsProvider;

  private Provider<NetworkStatus2> provideNetworkCheckerGatewayProvider;

  private Provider<GPSLocationEntity> provideGPSLocationEntityProvider;

  private Provider<PhoneStateChangedEntity> providePhoneStateEntityProvider;

  private Provider<NetworkLocationEntity> provideNetworkLocationEntityProvider;

  private Provider<LocationCache> provideLocationCacheProvider;

  private Provider<LocationToZipCodeConverter> provideLocationToZipCodeConverterProvider;

  private Provider<MaxMindRetrofitHolder> provideMaxMindRetrofitHolderProvider;

  private Provider<ZipCodeProvider> provideLocationGatewayProvider;

  /**
   * Clock binding left unwrapped, so each get() calls the module method again and may return a
   * separate clock object.
   */
  private Provider<Clock> provideTimeSupplierProvider;

  private Provider<SponsoredDataConfigurationRetrofitHolder>
      provideSponsoredDataConfigurationRetrofitHolderProvider;

  private Provider<SponsoredDataConfigGateway> provideSponsoredDataConfigurationGatewayProvider;

  /**
   * Typed as BlackoutErrorMessages, and consumed only by the use-case dependencies.
   */
  private Provider<BlackoutErrorMessages> provideSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider;

  private Provider<NetworksSectionStringsProvider> provideNetworksSectionUseCaseStringsProvider;

  private Provider<StreamMobileDataSettings> provideStreamMobileDataSettingsProvider;

  private Provider<SponsorshipGateway> provideSponsoredDataGatewayProvider;

  private Provider<LoginSettings> provideLoginSettingsProvider;

  private Provider<SponsorDataNotificationSettings> provideSponsorDataNotificationSettingsProvider;

  private Provider<EntitlementTokenServiceRetrofitHolder>
      provideEntitlementTokenServiceRetrofitHolderProvider;

  private Provider<PlaybackTokenGateway> provideEntitlementValidationServiceGatewayProvider;

  private Provider<StreamingQualitySettings> provideStreamingQualitySettingsProvider;

  private Provider<ForegroundStateProvider> provideForegroundStateProvider;

  private Provider<SponsorshipManager> provideSponsorshipManagerProvider;

  /**
   * Typed as SponsoredStatus and derived from the cached sponsorship manager, so it reflects the
   * same manager that CommonDependenciesProviderImpl receives.
   */
  private Provider<SponsoredStatus> provideSponsorshipStateProvider;

  private Provider<PlayLiveTVOnLaunchSettings> providePlayLiveTVOnLaunchSettingsProvider;

  private Provider<AutoplayNextEpisodeSettings> provideAutoplayNextEpisodeSettingsProvider;

  private Provider<PersonsGateway> providePersonsGatewayProvider;

  private Provider<ProgramsFetchScheduler> provideProgramsFetchSchedulerProvider;

  private Provider<ABCPartnerRetrofitHolder> provideABCPartnerRetrofitHolderProvider;

  private Provider<ABCGetPlaybackUrlGateway> provideABCPlaybackUrlGatewayProvider;

  private Provider<NBCRetrofitHolder> provideNBCRetrofitHolderProvider;

  private Provider<NBCGetPlaybackUrlGateway> provideNBCPlaybackUrlGatewayProvider;

  private Provider<VersionCheckGateway> provideVersionCheckGatewayProvider;

  /**
   * Typed as LocationSettings. It needs only the module, and both the use-case dependencies and
   * CommonDependenciesProviderImpl take it.
   */
  private Provider<LocationSettings> provideGeoRestrictionExemptionProvider;

  private Provider<DisplayInfo> provideDisplayCheckerGatewayProvider;

  /**
   * AppDependencies binding that collects most of the graph. The UseCaseLocator below is built
   * solely from it.
   */
  private Provider<AppDependencies> provideUseCaseDependenciesProvider;

  /**
   * Cached UseCaseLocator. The reporting manager and CommonDependenciesProviderImpl receive this
   * same locator.
   */
  private Provider<UseCaseLocator> provideUseCaseProvider;

  /**
   * FormatTime binding left unwrapped, so each get() calls the module method again. Only the
   * members injector receives it.
   */
  private Provider<FormatTime> provideFormatTimeProvider;

  private Provider<NetworkStateMonitor> provideNetworkStateMonitorProvider;

  private Provider<PlaybackPlayerBitrateResolver> providePlaybackBitrateResolverProvider;

  private Provider<PlaybackPlayerResolver> providePlaybackPlayerResolverProvider;

  private Provider<ReportingManager> provideReportingManagerProvider;

  private Provider<ReportingController> provideReportingControllerProvider;

  private Provider<NBCSettings> provideNBCSettingsProvider;

  /**
   * Applies 37 providers to a CommonDependenciesProviderImpl. It is assigned last in initialize because it reads
   * fields set throughout the method.
   */
  private MembersInjector<CommonDependenciesProviderImpl> injectionTargetMembersInjector;

  /**
   * Private, so a component can only come from Builder.build(). Every provider field is assigned
   * before the constructor returns, which leaves inject ready for use.
   */
  private DaggerMobileComponent(Builder builder) {
    // Java runs assertions only when they are enabled. Otherwise a null builder fails with a
    // NullPointerException on the first builder.commonDependenciesModule read in initialize.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder with no module set. commonDependenciesModule must be
   * supplied before build(), because initialize passes that field into every factory.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Comes first because it needs only the module, and four bindings further down read it. A
    // field passed to a factory before its own assignment would still be null at that point, so
    // this order must hold.
    this.provideSharedPreferencesStorageProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSharedPreferencesStorageFactory
                .create(builder.commonDependenciesModule));

    // The preference store must already be assigned here. The persister then feeds settings
    // storage and every retrofit holder, so it sits near the top.
    this.getStartupConfigurationPersisterProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetStartupConfigurationPersisterFactory
                .create(builder.commonDependenciesModule, provideSharedPreferencesStorageProvider));

    // Assigned here because settings storage, the next binding, takes it as its last input. It is
    // also passed to VSTB configuration, casting common, Adobe, the NBC holder, use-case
    // dependencies and CommonDependenciesProviderImpl.
    this.metaDataAppProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetMetaDataAppProviderFactory
                .create(builder.commonDependenciesModule));

    // Needs the preference store, startup persister and metadata provider already assigned.
    // Fourteen settings bindings are built on this one cached storage instance: mute, UMS,
    // channel, hidden, reporting, cast, closed caption, stream mobile data, login, sponsor
    // notification, streaming quality, live TV on launch, autoplay and NBC. CommonDependenciesProviderImpl
    // receives the same instance.
    this.provideSettingsStorageProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSettingsStorageFactory
                .create(
                    builder.commonDependenciesModule,
                    provideSharedPreferencesStorageProvider,
                    getStartupConfigurationPersisterProvider,
                    metaDataAppProvider));

    // The use-case dependencies and CommonDependenciesProviderImpl receive the same cached mute settings.
    this.provideMuteSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetMuteSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // Not wrapped by DoubleCheck, so every get() calls the module's image view loader method
    // again. Only CommonDependenciesProviderImpl receives it.
    this.provideImageViewLoaderProvider =
        CommonDependenciesModule_GetImageViewLoaderFactory.create(builder.commonDependenciesModule);

    // Wrapped so that CommonDependenciesProviderImpl always reads one loader id supplier. No other
    // binding here takes it.
    this.provideAndroidLoaderIdSupplierProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetAndroidLoaderIdSupplierFactory
                .create(builder.commonDependenciesModule));

    // The worker provider is shared by the event bus, casting common, New Relic, sponsorship
    // manager, programs fetch scheduler, network state monitor, player resolver, reporting manager
    // and CommonDependenciesProviderImpl. It must precede all of them.
    this.provideWorkerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetWorkerProviderFactory
                .create(builder.commonDependenciesModule));

    // One cached changer and one cached OkHttp builder provider go to every retrofit holder below:
    // discovery, heartbeat, personalization, UMS, MaxMind, sponsored data configuration,
    // entitlement token, ABC partner and NBC. CommonDependenciesProviderImpl receives the same two instances.
    this.provideRetrofitChangerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetRetrofitChangerFactory
                .create(builder.commonDependenciesModule));

    // Also passed directly to the configuration gateway, the version check gateway and
    // CommonDependenciesProviderImpl, not only through the holders.
    this.provideOkHttpClientBuilderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetOkHttpClientBuilderProviderFactory
                .create(builder.commonDependenciesModule));

    // The discovery holder backs the channels, VOD movie, VOD TV series, search, container and
    // persons gateways, so it must be assigned before all six of them.
    this.provideDiscoveryRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetDiscoveryRetrofitHolderFactory
                .create(
                    builder.commonDependenciesModule,
                    getStartupConfigurationPersisterProvider,
                    provideRetrofitChangerProvider,
                    provideOkHttpClientBuilderProvider));

    // The heartbeat holder uses the same three inputs as the discovery holder, and the channels
    // gateway is its only consumer.
    this.provideHeartbeatRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetHeartbeatRetrofitHolderFactory
                .create(
                    builder.commonDependenciesModule,
                    getStartupConfigurationPersisterProvider,
                    provideRetrofitChangerProvider,
                    provideOkHttpClientBuilderProvider));

    // UMS settings come from the shared settings storage. One cached instance reaches the
    // gateways, the VSTB configuration, casting common, three retrofit holders, the player
    // resolver and the use-case dependencies.
    this.provideUmsSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetUmsSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // Built only from the persister. The channels, container and bookmarks gateways and the
    // use-case dependencies share the result.
    this.provideImageURLProviderGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetImageURLProviderGatewayFactory
                .create(builder.commonDependenciesModule, getStartupConfigurationPersisterProvider));

    // The channels cache goes to the channels gateway, the container gateway and the cache
    // manager, so the manager holds the same instance the gateways are given.
    this.provideChannelsCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetChannelsCacheFactory
                .create(builder.commonDependenciesModule));

    // The programs cache goes to the channels gateway, the cache manager and also directly to the
    // use-case dependencies.
    this.provideProgramsCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetProgramsCacheFactory
                .create(builder.commonDependenciesModule));

    // Takes six providers, all assigned above. The search gateway, the programs fetch scheduler
    // and the use-case dependencies take this gateway, so it must come before them.
    this.provideChannelsGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetChannelsGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideDiscoveryRetrofitHolderProvider,
                    provideHeartbeatRetrofitHolderProvider,
                    provideUmsSettingsProvider,
                    provideImageURLProviderGatewayProvider,
                    provideChannelsCacheProvider,
                    provideProgramsCacheProvider));

    // Depends only on the discovery holder, and only the use-case dependencies consume it.
    this.provideVODMoviesGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetVODMoviesGatewayFactory
                .create(builder.commonDependenciesModule, provideDiscoveryRetrofitHolderProvider));

    // Same shape as the VOD movies binding: a single discovery holder input, and a single consumer
    // in the use-case dependencies.
    this.provideVODTVSeriesGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetVODTVSeriesGatewayFactory
                .create(builder.commonDependenciesModule, provideDiscoveryRetrofitHolderProvider));

    // Channel settings go to the programs fetch scheduler and the use-case dependencies.
    this.provideChannelSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetChannelSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // Takes the channels gateway, so it must follow it. The favorites and bookmarks gateways and
    // the use-case dependencies then take this search gateway.
    this.provideSearchGateWayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSearchGateWayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideDiscoveryRetrofitHolderProvider,
                    provideUmsSettingsProvider,
                    provideChannelsGatewayProvider));

    // Hidden settings reach the favorites, history and bookmarks gateways and the use-case
    // dependencies.
    this.provideHiddenSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetHiddenSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // Unlike the discovery, heartbeat and UMS holders, this holder also takes UMS settings, passed
    // second. The favorites, history and bookmarks gateways share it.
    this.providePersonalizationRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPersonalizationRetrofitHolderFactory
                .create(
                    builder.commonDependenciesModule,
                    getStartupConfigurationPersisterProvider,
                    provideUmsSettingsProvider,
                    provideRetrofitChangerProvider,
                    provideOkHttpClientBuilderProvider));

    // The UMS holder is the first input of both UMS gateways below. Each of those factories
    // receives the same seven providers in the same positional order.
    this.provideUMSRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetUMSRetrofitHolderFactory
                .create(
                    builder.commonDependenciesModule,
                    getStartupConfigurationPersisterProvider,
                    provideRetrofitChangerProvider,
                    provideOkHttpClientBuilderProvider));

    // Reads the preference store directly rather than settings storage. Only the VSTB
    // configuration consumes it, so it must precede that binding.
    this.provideEnvironmentNameHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEnvironmentNameHolderFactory
                .create(builder.commonDependenciesModule, provideSharedPreferencesStorageProvider));

    // VSTB configuration goes to both UMS gateways, the configuration gateway, the playback
    // library manager, the version check gateway, the player resolver and CommonDependenciesProviderImpl.
    this.provideVstbConfigurationProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetVstbConfigurationFactory
                .create(
                    builder.commonDependenciesModule,
                    provideEnvironmentNameHolderProvider,
                    provideUmsSettingsProvider,
                    metaDataAppProvider));

    // Reporting settings feed both UMS gateways, New Relic, the playback library manager and the
    // use-case dependencies.
    this.provideReportingSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetReportingSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // The event bus depends on the worker provider. One cached instance serves both UMS gateways,
    // the sponsorship manager, the version check gateway, the network state monitor, the player
    // resolver and CommonDependenciesProviderImpl.
    this.provideEventBusProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEventBusFactory
                .create(builder.commonDependenciesModule, provideWorkerProvider));

    // Cast settings are consumed only by casting common, the next binding.
    this.provideCastSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetCastSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // Built from cast settings, UMS settings, the worker and metadata. Both UMS gateways, the
    // configuration and version check gateways and CommonDependenciesProviderImpl reuse this one
    // instance.
    this.provideCastingCommonProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetCastingCommonFactory
                .create(
                    builder.commonDependenciesModule,
                    provideCastSettingsProvider,
                    provideUmsSettingsProvider,
                    provideWorkerProvider,
                    metaDataAppProvider));

    // Needs only the module. The entitlement channel cache goes to both UMS gateways and to the
    // cache manager.
    this.provideEntitlementChannelCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEntitlementChannelCacheFactory
                .create(builder.commonDependenciesModule));

    // Needs the UMS holder, VSTB configuration, event bus, casting common and entitlement cache,
    // all assigned above. The favorites, history and bookmarks gateways depend on this binding.
    this.provideQPUMSGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetQPUMSGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideUMSRetrofitHolderProvider,
                    provideUmsSettingsProvider,
                    provideVstbConfigurationProvider,
                    provideReportingSettingsProvider,
                    provideEventBusProvider,
                    provideCastingCommonProvider,
                    provideEntitlementChannelCacheProvider));

    // The favorites cache is passed to the favorites gateway and to the cache manager.
    this.provideFavoritesCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetFavoritesCacheFactory
                .create(builder.commonDependenciesModule));

    // Needs the QPUMS gateway and the search gateway, so it must follow both. Only the use-case
    // dependencies consume it.
    this.provideFavoritesGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetFavoritesGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideHiddenSettingsProvider,
                    provideUmsSettingsProvider,
                    providePersonalizationRetrofitHolderProvider,
                    provideQPUMSGatewayProvider,
                    provideSearchGateWayProvider,
                    provideFavoritesCacheProvider));

    // Reads the preference store directly, and only the use-case dependencies take it.
    this.provideRecentSearchesGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetRecentSearchesGatewayFactory
                .create(builder.commonDependenciesModule, provideSharedPreferencesStorageProvider));

    // Has the same inputs as the QPUMS binding but its own DoubleCheck wrapper, so its module
    // method runs once on its own first get().
    this.provideUMSGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetUMSGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideUMSRetrofitHolderProvider,
                    provideUmsSettingsProvider,
                    provideVstbConfigurationProvider,
                    provideReportingSettingsProvider,
                    provideEventBusProvider,
                    provideCastingCommonProvider,
                    provideEntitlementChannelCacheProvider));

    // The header cache goes to the container gateway and the cache manager.
    this.provideContainerHeadersCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetContainerHeadersCacheFactory
                .create(builder.commonDependenciesModule));

    // The item cache goes to the container gateway and the cache manager.
    this.provideContainerItemsCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetContainerItemsCacheFactory
                .create(builder.commonDependenciesModule));

    // Besides the container gateway and the cache manager, this root-ids cache is also injected
    // directly into CommonDependenciesProviderImpl.
    this.provideContainerRootIdsCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetContainerRootIdsCacheFactory
                .create(builder.commonDependenciesModule));

    // Takes eight providers, including the three container caches, the persister, the image URL
    // factory and the channels cache. Only the use-case dependencies consume it.
    this.provideContainerGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetContainerGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideDiscoveryRetrofitHolderProvider,
                    provideUmsSettingsProvider,
                    provideContainerHeadersCacheProvider,
                    provideContainerItemsCacheProvider,
                    provideContainerRootIdsCacheProvider,
                    getStartupConfigurationPersisterProvider,
                    provideImageURLProviderGatewayProvider,
                    provideChannelsCacheProvider));

    // Built from the VSTB configuration, the OkHttp builder provider and casting common rather
    // than from a retrofit holder. It is exposed as a StartupConfigurationProvider.
    this.provideConfigurationGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetConfigurationGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideVstbConfigurationProvider,
                    provideOkHttpClientBuilderProvider,
                    provideCastingCommonProvider));

    // The history cache is passed to the history gateway and to the cache manager.
    this.provideHistoryCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetHistoryCacheFactory
                .create(builder.commonDependenciesModule));

    // Follows the favorites gateway's inputs but without the search gateway. The last input is the
    // history cache.
    this.provideHistoryGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetHistoryGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideHiddenSettingsProvider,
                    provideUmsSettingsProvider,
                    providePersonalizationRetrofitHolderProvider,
                    provideQPUMSGatewayProvider,
                    provideHistoryCacheProvider));

    // The bookmarks cache is passed to the bookmarks gateway and to the cache manager.
    this.provideBookmarksCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetBookmarksCacheFactory
                .create(builder.commonDependenciesModule));

    // Like the favorites gateway, but it also takes the image URL factory. It therefore has seven
    // inputs, all already assigned.
    this.provideBookmarksGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetBookmarksGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideHiddenSettingsProvider,
                    provideUmsSettingsProvider,
                    providePersonalizationRetrofitHolderProvider,
                    provideQPUMSGatewayProvider,
                    provideSearchGateWayProvider,
                    provideImageURLProviderGatewayProvider,
                    provideBookmarksCacheProvider));

    // Nielsen goes into the reporters list and is also injected directly into
    // CommonDependenciesProviderImpl.
    this.provideNielsenGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNielsenGatewayFactory
                .create(builder.commonDependenciesModule));

    // ComScore needs only the module. The reporters list is its only consumer.
    this.provideComScoreGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetComScoreGatewayFactory
                .create(builder.commonDependenciesModule));

    // Device info reaches New Relic, the player resolver and the use-case dependencies.
    this.provideDeviceInfoProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetDeviceInfoFactory
                .create(builder.commonDependenciesModule));

    // Needs reporting settings, device info and the worker, so it follows all three.
    this.provideNewRelicGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNewRelicGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideReportingSettingsProvider,
                    provideDeviceInfoProvider,
                    provideWorkerProvider));

    // Built from the metadata provider alone. The reporters list is its only consumer.
    this.provideAdobeGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetAdobeGatewayFactory
                .create(builder.commonDependenciesModule, metaDataAppProvider));

    // The factory receives Nielsen, ComScore, New Relic and Adobe in that order. Each must be
    // assigned before the list binding is created.
    this.provideReportersProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetReportersFactory
                .create(
                    builder.commonDependenciesModule,
                    provideNielsenGatewayProvider,
                    provideComScoreGatewayProvider,
                    provideNewRelicGatewayProvider,
                    provideAdobeGatewayProvider));

    // Needs only the module, and only the use-case dependencies consume it.
    this.provideEmailVerificationGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEmailVerificationGatewayFactory
                .create(builder.commonDependenciesModule));

    // Takes nine cache providers: headers, items, root ids, favorites, bookmarks, history,
    // channels, programs and entitlement channels. Each is the cached instance its gateway holds,
    // so this binding must follow all nine.
    this.cacheManagerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetCacheManagerFactory
                .create(
                    builder.commonDependenciesModule,
                    provideContainerHeadersCacheProvider,
                    provideContainerItemsCacheProvider,
                    provideContainerRootIdsCacheProvider,
                    provideFavoritesCacheProvider,
                    provideBookmarksCacheProvider,
                    provideHistoryCacheProvider,
                    provideChannelsCacheProvider,
                    provideProgramsCacheProvider,
                    provideEntitlementChannelCacheProvider));

    // The playback library manager is shared by the use-case dependencies, the reporting
    // controller and CommonDependenciesProviderImpl.
    this.providePlaybackLibraryManagerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPlaybackLibraryManagerFactory
                .create(
                    builder.commonDependenciesModule,
                    provideVstbConfigurationProvider,
                    getStartupConfigurationPersisterProvider,
                    provideReportingSettingsProvider));

    // Closed caption settings are read only by the use-case dependencies.
    this.provideClosedCaptionSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetClosedCaptionSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // The network checker feeds the use-case dependencies, the bitrate resolver and
    // CommonDependenciesProviderImpl. It must precede the bitrate resolver.
    this.provideNetworkCheckerGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNetworkCheckerGatewayFactory
                .create(builder.commonDependenciesModule));

    // The GPS location entity goes to the use-case dependencies and
    // CommonDependenciesProviderImpl.
    this.provideGPSLocationEntityProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetGPSLocationEntityFactory
                .create(builder.commonDependenciesModule));

    // The phone state entity goes to the use-case dependencies and CommonDependenciesProviderImpl.
    this.providePhoneStateEntityProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPhoneStateEntityFactory
                .create(builder.commonDependenciesModule));

    // The network location entity goes to the use-case dependencies and
    // CommonDependenciesProviderImpl.
    this.provideNetworkLocationEntityProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNetworkLocationEntityFactory
                .create(builder.commonDependenciesModule));

    // The location cache is read only by the use-case dependencies.
    this.provideLocationCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetLocationCacheFactory
                .create(builder.commonDependenciesModule));

    // The zip-code converter is shared by the location gateway and the use-case dependencies.
    this.provideLocationToZipCodeConverterProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetLocationToZipCodeConverterFactory
                .create(builder.commonDependenciesModule));

    // The MaxMind holder uses the standard three holder inputs, and the location gateway is its
    // only consumer.
    this.provideMaxMindRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetMaxMindRetrofitHolderFactory
                .create(
                    builder.commonDependenciesModule,
                    getStartupConfigurationPersisterProvider,
                    provideRetrofitChangerProvider,
                    provideOkHttpClientBuilderProvider));

    // Exposed as a ZipCodeProvider, built from the MaxMind holder and the zip-code converter.
    this.provideLocationGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetLocationGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideMaxMindRetrofitHolderProvider,
                    provideLocationToZipCodeConverterProvider));

    // Left unwrapped, so each get() on this Clock provider calls the module method again.
    this.provideTimeSupplierProvider =
        CommonDependenciesModule_GetTimeSupplierFactory.create(builder.commonDependenciesModule);

    // Takes UMS settings between the retrofit changer and the OkHttp builder provider. The factory
    // parameters are positional, so this argument order must match the factory's create signature.
    this.provideSponsoredDataConfigurationRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsoredDataConfigurationRetrofitHolderFactory
                .create(
                    builder.commonDependenciesModule,
                    getStartupConfigurationPersisterProvider,
                    provideRetrofitChangerProvider,
                    provideUmsSettingsProvider,
                    provideOkHttpClientBuilderProvider));

    // Depends only on the sponsored data configuration holder. It is exposed to the use-case
    // dependencies as a SponsoredDataConfigGateway.
    this.provideSponsoredDataConfigurationGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsoredDataConfigurationGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideSponsoredDataConfigurationRetrofitHolderProvider));

    // Blackout error messages need only the module, and only the use-case dependencies take them.
    this.provideSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSendLiveChannelBlackoutHeartbeatUseCaseErrorsProviderFactory
                .create(builder.commonDependenciesModule));

    // Needs only the module, and only the use-case dependencies take it.
    this.provideNetworksSectionUseCaseStringsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNetworksSectionUseCaseStringsProviderFactory
                .create(builder.commonDependenciesModule));

    // Stream-over-mobile-data settings are read only by the use-case dependencies.
    this.provideStreamMobileDataSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetStreamMobileDataSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // Takes no retrofit holder or settings, only the module. The use-case dependencies are its
    // only consumer.
    this.provideSponsoredDataGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsoredDataGatewayFactory
                .create(builder.commonDependenciesModule));

    // Login settings feed the sponsorship manager and the use-case dependencies.
    this.provideLoginSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetLoginSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // Sponsor notification settings feed the sponsorship manager and the use-case dependencies.
    this.provideSponsorDataNotificationSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsorDataNotificationSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // The entitlement token holder uses the standard three holder inputs.
    this.provideEntitlementTokenServiceRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEntitlementTokenServiceRetrofitHolderFactory
                .create(
                    builder.commonDependenciesModule,
                    getStartupConfigurationPersisterProvider,
                    provideRetrofitChangerProvider,
                    provideOkHttpClientBuilderProvider));

    // Entitlement validation depends only on the entitlement token holder. CommonDependenciesProviderImpl
    // receives that holder directly as well.
    this.provideEntitlementValidationServiceGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEntitlementValidationServiceGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideEntitlementTokenServiceRetrofitHolderProvider));

    // Streaming quality settings feed the bitrate resolver and the use-case dependencies.
    this.provideStreamingQualitySettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetStreamingQualitySettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // Foreground state goes to the sponsorship manager and CommonDependenciesProviderImpl.
    this.provideForegroundStateProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetForegroundStateProviderFactory
                .create(builder.commonDependenciesModule));

    // The sponsorship manager needs the event bus, foreground state, worker, login settings and
    // sponsor notification settings. The state provider below wraps the same cached manager that
    // CommonDependenciesProviderImpl receives.
    this.provideSponsorshipManagerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsorshipManagerFactory
                .create(
                    builder.commonDependenciesModule,
                    provideEventBusProvider,
                    provideForegroundStateProvider,
                    provideWorkerProvider,
                    provideLoginSettingsProvider,
                    provideSponsorDataNotificationSettingsProvider));

    // Depends only on the sponsorship manager, so it must follow it. Only the use-case
    // dependencies take this state.
    this.provideSponsorshipStateProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsorshipStateProviderFactory
                .create(builder.commonDependenciesModule, provideSponsorshipManagerProvider));

    // Read only by the use-case dependencies.
    this.providePlayLiveTVOnLaunchSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPlayLiveTVOnLaunchSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // Read only by the use-case dependencies.
    this.provideAutoplayNextEpisodeSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetAutoplayNextEpisodeSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // Like the VOD gateways, it depends only on the discovery holder.
    this.providePersonsGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPersonsGatewayFactory
                .create(builder.commonDependenciesModule, provideDiscoveryRetrofitHolderProvider));

    // Needs the channels gateway, channel settings and the worker, all assigned earlier. Only the
    // use-case dependencies take it.
    this.provideProgramsFetchSchedulerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetProgramsFetchSchedulerFactory
                .create(
                    builder.commonDependenciesModule,
                    provideChannelsGatewayProvider,
                    provideChannelSettingsProvider,
                    provideWorkerProvider));

    // The ABC partner holder goes to the ABC playback gateway and to
    // CommonDependenciesProviderImpl.
    this.provideABCPartnerRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetABCPartnerRetrofitHolderFactory
                .create(
                    builder.commonDependenciesModule,
                    getStartupConfigurationPersisterProvider,
                    provideRetrofitChangerProvider,
                    provideOkHttpClientBuilderProvider));

    // Depends only on the ABC partner holder. The use-case dependencies and
    // CommonDependenciesProviderImpl take it.
    this.provideABCPlaybackUrlGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetABCPlaybackUrlGatewayFactory
                .create(builder.commonDependenciesModule, provideABCPartnerRetrofitHolderProvider));

    // The only retrofit holder that also takes the metadata provider, as a fourth input after the
    // standard three.
    this.provideNBCRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNBCRetrofitHolderFactory
                .create(
                    builder.commonDependenciesModule,
                    getStartupConfigurationPersisterProvider,
                    provideRetrofitChangerProvider,
                    provideOkHttpClientBuilderProvider,
                    metaDataAppProvider));

    // Takes the persister directly in addition to the NBC holder.
    this.provideNBCPlaybackUrlGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNBCPlaybackUrlGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideNBCRetrofitHolderProvider,
                    getStartupConfigurationPersisterProvider));

    // Needs the event bus, VSTB configuration, OkHttp builder provider and casting common. Only
    // the use-case dependencies take it.
    this.provideVersionCheckGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetVersionCheckGatewayFactory
                .create(
                    builder.commonDependenciesModule,
                    provideEventBusProvider,
                    provideVstbConfigurationProvider,
                    provideOkHttpClientBuilderProvider,
                    provideCastingCommonProvider));

    // Needs only the module. It is shared by the use-case dependencies and
    // CommonDependenciesProviderImpl.
    this.provideGeoRestrictionExemptionProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetGeoRestrictionExemptionFactory
                .create(builder.commonDependenciesModule));

    // Not cached. Each get() runs the module method. The use-case dependencies and CommonDependenciesProviderImpl
    // may therefore hold results from separate calls.
    this.provideDisplayCheckerGatewayProvider =
        CommonDependenciesModule_GetDisplayCheckerGatewayFactory
            .create(builder.commonDependenciesModule);

    // The largest binding, with 53 positional providers after the module. Each argument must
    // already be assigned, and the order must match the factory's create parameters, because a
    // swapped pair of same-typed providers would still compile.
    this.provideUseCaseDependenciesProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetUseCaseDependenciesProviderFactory
                .create(
                    builder.commonDependenciesModule,
                    provideChannelsGatewayProvider,
                    provideVODMoviesGatewayProvider,
                    provideVODTVSeriesGatewayProvider,
                    provideChannelSettingsProvider,
                    provideImageURLProviderGatewayProvider,
                    provideSearchGateWayProvider,
                    provideFavoritesGatewayProvider,
                    provideRecentSearchesGatewayProvider,
                    provideUMSGatewayProvider,
                    provideContainerGatewayProvider,
                    provideConfigurationGatewayProvider,
                    provideHistoryGatewayProvider,
                    getStartupConfigurationPersisterProvider,
                    provideBookmarksGatewayProvider,
                    provideReportersProvider,
                    provideUmsSettingsProvider,
                    provideEmailVerificationGatewayProvider,
                    cacheManagerProvider,
                    providePlaybackLibraryManagerProvider,
                    provideClosedCaptionSettingsProvider,
                    provideNetworkCheckerGatewayProvider,
                    provideGPSLocationEntityProvider,
                    providePhoneStateEntityProvider,
                    provideNetworkLocationEntityProvider,
                    provideLocationCacheProvider,
                    provideLocationToZipCodeConverterProvider,
                    provideLocationGatewayProvider,
                    provideTimeSupplierProvider,
                    provideSponsoredDataConfigurationGatewayProvider,
                    provideSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider,
                    provideNetworksSectionUseCaseStringsProvider,
                    provideStreamMobileDataSettingsProvider,
                    provideDeviceInfoProvider,
                    provideSponsoredDataGatewayProvider,
                    metaDataAppProvider,
                    provideLoginSettingsProvider,
                    provideSponsorDataNotificationSettingsProvider,
                    provideReportingSettingsProvider,
                    provideHiddenSettingsProvider,
                    provideEntitlementValidationServiceGatewayProvider,
                    provideStreamingQualitySettingsProvider,
                    provideSponsorshipStateProvider,
                    providePlayLiveTVOnLaunchSettingsProvider,
                    provideAutoplayNextEpisodeSettingsProvider,
                    providePersonsGatewayProvider,
                    provideProgramsFetchSchedulerProvider,
                    provideProgramsCacheProvider,
                    provideABCPlaybackUrlGatewayProvider,
                    provideNBCPlaybackUrlGatewayProvider,
                    provideMuteSettingsProvider,
                    provideVersionCheckGatewayProvider,
                    provideGeoRestrictionExemptionProvider,
                    provideDisplayCheckerGatewayProvider));

    // Built solely from the use-case dependencies, so it must follow them. The reporting manager
    // comes after it for the same reason.
    this.provideUseCaseProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetUseCaseProviderFactory
                .create(builder.commonDependenciesModule, provideUseCaseDependenciesProvider));

    // Left unwrapped, so each get() calls the module's format time method again. Only
    // CommonDependenciesProviderImpl receives it.
    this.provideFormatTimeProvider =
        CommonDependenciesModule_GetFormatTimeFactory.create(builder.commonDependenciesModule);

    // The network state monitor needs worker and event bus. It must precede the reporting
    // controller and CommonDependenciesProviderImpl.
    this.provideNetworkStateMonitorProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNetworkStateMonitorFactory
                .create(
                    builder.commonDependenciesModule,
                    provideWorkerProvider,
                    provideEventBusProvider));

    // Combines the persister, streaming quality settings and the network checker. The player
    // resolver takes it, so it must come first.
    this.providePlaybackBitrateResolverProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPlaybackBitrateResolverFactory
                .create(
                    builder.commonDependenciesModule,
                    getStartupConfigurationPersisterProvider,
                    provideStreamingQualitySettingsProvider,
                    provideNetworkCheckerGatewayProvider));

    // Takes eight providers: the persister, login gateway, worker, VSTB configuration, bitrate
    // resolver, UMS settings, device info and event bus, all assigned above.
    this.providePlaybackPlayerResolverProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPlaybackPlayerResolverFactory
                .create(
                    builder.commonDependenciesModule,
                    getStartupConfigurationPersisterProvider,
                    provideUMSGatewayProvider,
                    provideWorkerProvider,
                    provideVstbConfigurationProvider,
                    providePlaybackBitrateResolverProvider,
                    provideUmsSettingsProvider,
                    provideDeviceInfoProvider,
                    provideEventBusProvider));

    // Needs the worker and the use-case locator, so it sits after the locator. The reporting
    // controller then takes this manager.
    this.provideReportingManagerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetReportingManagerFactory
                .create(
                    builder.commonDependenciesModule,
                    provideWorkerProvider,
                    provideUseCaseProvider));

    // Combines the playback library manager, the reporting manager and the network state monitor,
    // all of which are assigned above.
    this.provideReportingControllerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetReportingControllerFactory
                .create(
                    builder.commonDependenciesModule,
                    providePlaybackLibraryManagerProvider,
                    provideReportingManagerProvider,
                    provideNetworkStateMonitorProvider));

    // NBC settings go only to CommonDependenciesProviderImpl. No other binding here takes them.
    this.provideNBCSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNBCSettingsFactory
                .create(builder.commonDependenciesModule, provideSettingsStorageProvider));

    // Positional list that must match CommonDependenciesProviderImpl_MembersInjector.create's parameter order. It is placed
    // last because it reads fields assigned throughout this method.
    this.injectionTargetMembersInjector =
        CommonDependenciesProviderImpl_MembersInjector.create(
            provideSettingsStorageProvider,
            provideMuteSettingsProvider,
            provideImageViewLoaderProvider,
            provideAndroidLoaderIdSupplierProvider,
            provideWorkerProvider,
            provideUseCaseProvider,
            providePlaybackLibraryManagerProvider,
            provideFormatTimeProvider,
            provideEventBusProvider,
            provideVstbConfigurationProvider,
            getStartupConfigurationPersisterProvider,
            provideRetrofitChangerProvider,
            provideGPSLocationEntityProvider,
            provideNetworkLocationEntityProvider,
            provideForegroundStateProvider,
            provideNielsenGatewayProvider,
            provideNetworkCheckerGatewayProvider,
            provideEntitlementTokenServiceRetrofitHolderProvider,
            provideABCPartnerRetrofitHolderProvider,
            metaDataAppProvider,
            provideSponsorshipManagerProvider,
            provideNetworkStateMonitorProvider,
            provideOkHttpClientBuilderProvider,
            providePlaybackPlayerResolverProvider,
            provideReportingManagerProvider,
            provideReportingControllerProvider,
            providePlaybackBitrateResolverProvider,
            provideNBCSettingsProvider,
            cacheManagerProvider,
            provideContainerRootIdsCacheProvider,
            provideCastingCommonProvider,
            provideNBCRetrofitHolderProvider,
            provideABCPlaybackUrlGatewayProvider,
            provideNBCPlaybackUrlGatewayProvider,
            providePhoneStateEntityProvider,
            provideGeoRestrictionExemptionProvider,
            provideDisplayCheckerGatewayProvider);
  }

  /**
   * Callable once the constructor has returned, because initialize always assigns the members
   * injector. A component may inject several targets, and they receive the same cached instances.
   */
  @Override
  public void inject(CommonDependenciesProviderImpl injectionTarget) {
    // All field wiring for the target happens inside the members injector built at the end of
    // initialize.
    injectionTargetMembersInjector.injectMembers(injectionTarget);
  }

  /**
   * Collects the single module input, and build() passes itself to the component's private
   * constructor.
   */
  public static final class Builder {
    /**
     * Package-visible so that the component's initialize can read it directly. Every factory
     * receives this same module object.
     */
    CommonDependenciesModule commonDependenciesModule;

    /**
     * Private, so a Builder can only be obtained through the component's static builder() method.
     */
    private Builder() {}

    /**
     * Each call constructs a new component with its own provider caches. Calling it twice on one
     * Builder yields two graphs that share only the module object.
     */
    public CommonDependenciesComponent build() {
      return new DaggerMobileComponent(this);
    }

    /**
     * Stores the module and returns this Builder for chaining. A later call replaces the stored
     * module.
     */
    public Builder commonDependenciesModule(CommonDependenciesModule commonDependenciesModule) {
      this.commonDependenciesModule = commonDependenciesModule;
      return this;
    }
  }
}
