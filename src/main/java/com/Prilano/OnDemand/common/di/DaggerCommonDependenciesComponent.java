/*
 * Links the app's shared services into a graph of lazy providers and hands that graph to a
 * CommonDependenciesProviderImpl by member injection. A Builder takes the one
 * CommonDependenciesModule, and build() rejects a missing module. The private constructor then
 * runs initialize(), which turns each module factory into a Provider field. Most of these are
 * wrapped in DoubleCheck, so the first get() creates the object and later calls return that same
 * one. Fields are assigned in dependency order because each factory keeps the Provider objects it
 * is handed at that moment. Objects are built only when inject() lets the members injector pull
 * from the providers, and each binding pulls its own inputs in turn.
 */
package com.Prilano.OnDemand.common.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.EnvironmentNameHolder;
import com.Prilano.OnDemand.common.ForegroundStateProvider;
import com.Prilano.OnDemand.common.adobe.abstraction.AdobeGateway;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.OkHttpClientBuilderProvider;
import com.Prilano.OnDemand.common.api.quickplay.sponsoreddata.SponsorshipManager;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.comscore.abstraction.ComScoreGateway;
import com.Prilano.OnDemand.common.configuration.VstbConfiguration;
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
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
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
import com.Prilano.OnDemand.domain.time.Clock;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.castdetails.gateway.PersonsGateway;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.messages.BlackoutErrorMessages;
import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;
import com.Prilano.OnDemand.domain.usecase.channel.cache2.ChannelObjectCache;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.startup2.StartupConfigurationProvider;
import com.Prilano.OnDemand.domain.usecase.container.cache.HeaderCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.ItemCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.StringCache;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.location.LocationToZipCodeConverter;
import com.Prilano.OnDemand.domain.usecase.location.cache.LocationCache;
import com.Prilano.OnDemand.domain.usecase.location.zipcode.ZipCodeProvider;
import com.Prilano.OnDemand.domain.usecase.login.EmailVerificationGateway;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.movie.gateway.VodMovieUseCase;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksSectionStringsProvider;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackTokenGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.component.ProgramsFetchScheduler;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesGateway;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.SponsoredStatus;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckGateway;
import com.Prilano.infras.action.LoaderIdRegistry;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.preferences.PreferenceStore;
import com.Prilano.infras.view.loader.ImageLoader;
import com.Prilano.infras.work.WorkerProvider;

import java.util.List;

import javax.inject.Provider;

/**
 * Implements CommonDependenciesComponent. Every Provider field below is written once, in
 * initialize, and never reassigned. inject reaches them only through the members injector built at
 * the end of initialize.
 */
public final class DaggerCommonDependenciesComponent implements CommonDependenciesComponent {
  /**
   * Root of the preference chain. The startup configuration persister, the settings storage, the
   * environment name holder and the recent searches gateway all read from it, so it is assigned
   * first. Because it is DoubleCheck-wrapped, all of them share one PreferenceStore.
   */
  private Provider<PreferenceStore> getSharedPreferencesStorageProvider;

  /**
   * Taken by the search gateway, the programs fetch scheduler and the use-case dependencies. It
   * can only be assigned after the discovery and heartbeat holders, UMS settings, the image URL
   * factory and both channel and program caches it takes.
   */
  private Provider<ChannelsGateway> getChannelsGatewayProvider;

  /**
   * Shared by the channels gateway, the container gateway and the cache manager. Since it is
   * DoubleCheck-wrapped, all three receive the same ChannelCache object.
   */
  private Provider<ChannelCache> getChannelsCacheProvider;

  /**
   * Passed to the channels gateway, the cache manager and the use-case dependencies, which
   * therefore share one LiveProgramPlaybackCache.
   */
  private Provider<LiveProgramPlaybackCache> getProgramsCacheProvider;

  /**
   * The Retrofit holder read by the channels, VOD movie, TV series, search, container and persons
   * gateways.
   */
  private Provider<DiscoveryRetrofitHolder> getDiscoveryRetrofitHolderProvider;

  /**
   * Read only by the channels gateway.
   */
  private Provider<HeartbeatRetrofitHolder> getHeartbeatRetrofitHolderProvider;

  /**
   * Every Retrofit holder here takes it, and so do the configuration gateway, the version check
   * gateway and the injector. It must therefore precede the first holder.
   */
  private Provider<OkHttpClientBuilderProvider> getOkHttpClientBuilderProvider;

  /**
   * Passed to all nine Retrofit holders and to the injector, so each holder and the injector hold
   * the same RetrofitChanger once it is created.
   */
  private Provider<RetrofitChanger> getRetrofitChangerProvider;

  /**
   * Needs the preference store, the startup configuration persister and the app metadata. Each
   * binding typed as settings is built from it, except the LocationSettings one; the injector
   * takes it too.
   */
  private Provider<SettingsStorageImpl> getSettingsStorageProvider;

  /**
   * Read by the settings storage, every Retrofit holder, the image URL factory, the container
   * gateway, the playback library manager, both playback resolvers, the NBC playback URL gateway,
   * the use-case dependencies and the injector. That reach is why it is assigned second, right
   * after the preference store it takes.
   */
  private Provider<StartupConfigurationPersister> getStartupConfigurationPersisterProvider;

  /**
   * Taken by the channels, search, favorites, history, bookmarks and container gateways and by
   * both UMS gateways. It also goes to the personalization and sponsored data configuration
   * holders, the VSTB configuration, casting common, the player resolver and the use-case
   * dependencies.
   */
  private Provider<UmsSettings> getUmsSettingsProvider;

  /**
   * Taken by the channels gateway, the container gateway, the bookmarks gateway and the use-case
   * dependencies.
   */
  private Provider<ImageURLProviderFactory> getImageURLProviderGatewayProvider;

  /**
   * Built from the discovery holder alone; only the use-case dependencies take it, and the TV
   * series gateway below is wired the same way.
   */
  private Provider<VodMovieUseCase> getVODMoviesGatewayProvider;

  private Provider<VODTVSeriesGateway> getVODTVSeriesGatewayProvider;

  /**
   * Read by the programs fetch scheduler and the use-case dependencies.
   */
  private Provider<ChannelSettings> getChannelSettingsProvider;

  /**
   * Depends on the channels gateway, so it is assigned after it. The favorites and bookmarks
   * gateways and the use-case dependencies take it.
   */
  private Provider<SearchGateway> getSearchGateWayProvider;

  /**
   * Taken by the favorites, history and bookmarks gateways and by the use-case dependencies.
   */
  private Provider<HiddenSettings> getHiddenSettingsProvider;

  /**
   * Unlike most Retrofit holders it also takes UMS settings; the sponsored data configuration
   * holder does too. The favorites, history and bookmarks gateways read it.
   */
  private Provider<PersonalizationRetrofitHolder> getPersonalizationRetrofitHolderProvider;

  private Provider<FavoritesGateway> getFavoritesGatewayProvider;

  /**
   * Built from the preference store; only the VSTB configuration takes it.
   */
  private Provider<EnvironmentNameHolder> getEnvironmentNameHolderProvider;

  /**
   * Combines the environment name holder, UMS settings and app metadata. Both UMS gateways, the
   * configuration and version check gateways, the playback library manager, the player resolver
   * and the injector take it.
   */
  private Provider<VstbConfiguration> getVstbConfigurationProvider;

  /**
   * Taken by both UMS gateways, the New Relic gateway, the playback library manager and the
   * use-case dependencies.
   */
  private Provider<ReportingSettings> getReportingSettingsProvider;

  /**
   * Built from the worker provider. Both UMS gateways, the sponsorship manager, the version check
   * gateway, the network state monitor, the player resolver and the injector take it, so all of
   * them share one EventBus.
   */
  private Provider<EventBus> getEventBusProvider;

  /**
   * Built from cast settings, UMS settings, the worker provider and app metadata. Both UMS
   * gateways, the configuration and version check gateways and the injector take it.
   */
  private Provider<CastingCommon> getCastingCommonProvider;

  /**
   * Read by the two UMS gateway bindings only.
   */
  private Provider<UmsRetrofitHolder> getUMSRetrofitHolderProvider;

  /**
   * Made by a separate factory from the same seven inputs as the login gateway binding, and each
   * binding keeps its own DoubleCheck cache. The favorites, history and bookmarks gateways take
   * this one; the use-case dependencies and the player resolver take the login gateway.
   */
  private Provider<QPUMSGateway> getQPUMSGatewayProvider;

  /**
   * Built straight from the preference store rather than from the settings storage; only the
   * use-case dependencies take it.
   */
  private Provider<RecentSearchesGateway> getRecentSearchesGatewayProvider;

  private Provider<MuteSettings> getMuteSettingsProvider;

  private Provider<ImageLoader> getImageViewLoaderProvider;

  /**
   * Built from the module alone; only the injector takes it.
   */
  private Provider<LoaderIdRegistry> getAndroidLoaderIdSupplierProvider;

  /**
   * Taken by the event bus, casting common, the New Relic gateway, the sponsorship manager, the
   * programs fetch scheduler, the network state monitor, the player resolver, the reporting
   * manager and the injector.
   */
  private Provider<WorkerProvider> getWorkerProvider;

  /**
   * Its only consumer is the use-case locator binding.
   */
  private Provider<AppDependencies> getUseCaseDependenciesProvider;

  /**
   * Built from the cached AppDependencies. The reporting manager and the injector take it.
   */
  private Provider<UseCaseLocator> getUseCaseProvider;

  private Provider<PlaybackLibraryManager> getPlaybackLibraryManagerProvider;

  private Provider<FormatTime> getFormatTimeProvider;

  /**
   * Built from the worker provider and the event bus. The reporting controller and the injector
   * take it.
   */
  private Provider<NetworkStateMonitor> getNetworkStateMonitorProvider;

  private Provider<ReportingManager> getReportingManagerProvider;

  /**
   * Built from the settings storage; nothing but the injector takes it.
   */
  private Provider<NBCSettings> getNBCSettingsProvider;

  /**
   * Fed nine cache bindings: container headers, items and root ids, plus favorites, bookmarks,
   * history, channels, programs and entitlement channels. The location cache is not among them.
   */
  private Provider<com.Prilano.OnDemand.domain.cache.CacheManager> getCacheManagerProvider;

  private Provider<MetaDataAppProvider> getMetaDataAppProvider;

  /**
   * Only casting common takes it.
   */
  private Provider<CastSettings> getCastSettingsProvider;

  /**
   * Passed to both UMS gateways and to the cache manager.
   */
  private Provider<ChannelObjectCache> getEntitlementChannelCacheProvider;

  private Provider<QPFavoritesCache> getFavoritesCacheProvider;

  private Provider<LoginGateway> getUMSGatewayProvider;

  private Provider<HeaderCache> getContainerHeadersCacheProvider;

  private Provider<ItemCache> getContainerItemsCacheProvider;

  /**
   * Besides the container gateway and the cache manager, the injector takes this one directly.
   */
  private Provider<StringCache> getContainerRootIdsCacheProvider;

  private Provider<ContainerGateway> getContainerGatewayProvider;

  /**
   * Built from the VSTB configuration, the OkHttp builder provider and casting common; only the
   * use-case dependencies take it.
   */
  private Provider<StartupConfigurationProvider> getConfigurationGatewayProvider;

  private Provider<QPHistoryCache> getHistoryCacheProvider;

  private Provider<HistoryGateway> getHistoryGatewayProvider;

  private Provider<QPBookmarksCache> getBookmarksCacheProvider;

  private Provider<BookmarksGateway> getBookmarksGatewayProvider;

  /**
   * Goes into the reporters list and also straight to the injector, which receives the same cached
   * instance as the list.
   */
  private Provider<NielsenGateway> getNielsenGatewayProvider;

  private Provider<ComScoreGateway> getComScoreGatewayProvider;

  /**
   * Read by the New Relic gateway, the player resolver and the use-case dependencies.
   */
  private Provider<com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo> getDeviceInfoProvider;

  private Provider<NewRelicGateway> getNewRelicGatewayProvider;

  private Provider<AdobeGateway> getAdobeGatewayProvider;

  /**
   * A single cached List made from the Nielsen, ComScore, New Relic and Adobe gateways; only the
   * use-case dependencies take it.
   */
  private Provider<List<EventReporter2>> getReportersProvider;

  private Provider<EmailVerificationGateway> getEmailVerificationGatewayProvider;

  private Provider<ClosedCaptionSettings> getClosedCaptionSettingsProvider;

  /**
   * Read by the bitrate resolver, the use-case dependencies and the injector.
   */
  private Provider<com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2>
      getNetworkCheckerGatewayProvider;

  private Provider<GPSLocationEntity> getGPSLocationEntityProvider;

  private Provider<PhoneStateChangedEntity> getPhoneStateEntityProvider;

  private Provider<NetworkLocationEntity> getNetworkLocationEntityProvider;

  /**
   * Kept apart from the cache manager; only the use-case dependencies take it.
   */
  private Provider<LocationCache> getLocationCacheProvider;

  private Provider<LocationToZipCodeConverter> getLocationToZipCodeConverterProvider;

  /**
   * Read only by the zip code provider binding, which also takes the location-to-zip converter.
   */
  private Provider<MaxMindRetrofitHolder> getMaxMindRetrofitHolderProvider;

  private Provider<ZipCodeProvider> getLocationGatewayProvider;

  private Provider<Clock> getTimeSupplierProvider;

  /**
   * Besides the usual persister, changer and OkHttp inputs it takes UMS settings. Only the
   * sponsored data configuration gateway reads it.
   */
  private Provider<SponsoredDataConfigurationRetrofitHolder>
      getSponsoredDataConfigurationRetrofitHolderProvider;

  private Provider<SponsoredDataConfigGateway> getSponsoredDataConfigurationGatewayProvider;

  private Provider<BlackoutErrorMessages> getSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider;

  private Provider<NetworksSectionStringsProvider> getNetworksSectionUseCaseStringsProvider;

  private Provider<StreamMobileDataSettings> getStreamMobileDataSettingsProvider;

  private Provider<com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway>
      getSponsoredDataGatewayProvider;

  private Provider<LoginSettings> getLoginSettingsProvider;

  private Provider<SponsorDataNotificationSettings> getSponsorDataNotificationSettingsProvider;

  /**
   * Read by the playback token gateway and by the injector.
   */
  private Provider<EntitlementTokenServiceRetrofitHolder> getEntitlementTokenServiceRetrofitHolderProvider;

  private Provider<PlaybackTokenGateway> getEntitlementValidationServiceGatewayProvider;

  /**
   * Read by the bitrate resolver and the use-case dependencies.
   */
  private Provider<StreamingQualitySettings> getStreamingQualitySettingsProvider;

  /**
   * Taken by the sponsorship manager and the injector.
   */
  private Provider<ForegroundStateProvider> getForegroundStateProvider;

  /**
   * Built from the event bus, the foreground state provider, the worker provider, login settings
   * and sponsor data notification settings. The sponsored status binding and the injector take it.
   */
  private Provider<SponsorshipManager> getSponsorshipManagerProvider;

  /**
   * Derived from the sponsorship manager. Both are DoubleCheck-wrapped, so the status and the
   * injector see the same manager.
   */
  private Provider<SponsoredStatus> getSponsorshipStateProvider;

  private Provider<PlayLiveTVOnLaunchSettings> getPlayLiveTVOnLaunchSettingsProvider;

  private Provider<AutoplayNextEpisodeSettings> getAutoplayNextEpisodeSettingsProvider;

  private Provider<PersonsGateway> getPersonsGatewayProvider;

  private Provider<ProgramsFetchScheduler> getProgramsFetchSchedulerProvider;

  /**
   * Read by the ABC playback URL gateway and the injector.
   */
  private Provider<ABCPartnerRetrofitHolder> getABCPartnerRetrofitHolderProvider;

  private Provider<ABCGetPlaybackUrlGateway> getABCPlaybackUrlGatewayProvider;

  /**
   * The only holder that also takes app metadata. The NBC playback URL gateway and the injector
   * read it.
   */
  private Provider<NBCRetrofitHolder> getNBCRetrofitHolderProvider;

  private Provider<NBCGetPlaybackUrlGateway> getNBCPlaybackUrlGatewayProvider;

  private Provider<VersionCheckGateway> getVersionCheckGatewayProvider;

  private Provider<LocationSettings> getGeoRestrictionExemptionProvider;

  private Provider<com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo>
      getDisplayCheckerGatewayProvider;

  /**
   * Built from the persister, streaming quality settings and the network status binding. The
   * player resolver and the injector take it, so it must be assigned before the player resolver.
   */
  private Provider<PlaybackPlayerBitrateResolver> getPlaybackBitrateResolverProvider;

  /**
   * Built from eight providers, among them the login gateway and the bitrate resolver; only the
   * injector takes it.
   */
  private Provider<PlaybackPlayerResolver> getPlaybackPlayerResolverProvider;

  /**
   * Only the injector takes it.
   */
  private Provider<ReportingController> getReportingControllerProvider;

  /**
   * Created once at the end of initialize and reused by every inject call.
   */
  private MembersInjector<CommonDependenciesProviderImpl> commonDependenciesProviderImplMembersInjector;

  /**
   * Private, so build() is the only way in. It runs initialize exactly once per component.
   */
  private DaggerCommonDependenciesComponent(Builder builder) {
    // Evaluated only when assertions are enabled. build() passes this, so the builder is never
    // null here.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh Builder each call. Components built separately each get their own DoubleCheck
   * caches, even when they are given the same module object.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call receives the current value of the fields it names. Moving a line above the
   * assignment of one of its inputs would hand that factory null instead of a provider. Nothing
   * here calls get(), so no module object is built yet.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck.provider wraps the factory. The first get() builds the PreferenceStore under a
    // lock, and every later get() returns that one instance.
    this.getSharedPreferencesStorageProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSharedPreferencesStorageFactory.create(
                builder.commonDependenciesModule));

    this.getStartupConfigurationPersisterProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetStartupConfigurationPersisterFactory.create(
                builder.commonDependenciesModule, getSharedPreferencesStorageProvider));

    this.getMetaDataAppProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetMetaDataAppProviderFactory.create(
                builder.commonDependenciesModule));

    // Needs three providers already set above. Each settings binding assigned after this point
    // takes it, except the LocationSettings one.
    this.getSettingsStorageProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSettingsStorageFactory.create(
                builder.commonDependenciesModule,
                getSharedPreferencesStorageProvider,
                getStartupConfigurationPersisterProvider,
                getMetaDataAppProvider));

    this.getMuteSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetMuteSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    // Stored without the DoubleCheck.provider wrapper that most bindings here pass through. The time
    // supplier, display checker and format time bindings are stored the same way. Only the members
    // injector takes this one.
    this.getImageViewLoaderProvider =
        CommonDependenciesModule_GetImageViewLoaderFactory.create(
            builder.commonDependenciesModule);

    this.getAndroidLoaderIdSupplierProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetAndroidLoaderIdSupplierFactory.create(
                builder.commonDependenciesModule));

    this.getWorkerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetWorkerProviderFactory.create(builder.commonDependenciesModule));

    this.getRetrofitChangerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetRetrofitChangerFactory.create(
                builder.commonDependenciesModule));

    this.getOkHttpClientBuilderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetOkHttpClientBuilderProviderFactory.create(
                builder.commonDependenciesModule));

    // The Retrofit holders share one shape: the persister, the RetrofitChanger and the OkHttp
    // builder provider. That is why those two are assigned just above this first holder.
    this.getDiscoveryRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetDiscoveryRetrofitHolderFactory.create(
                builder.commonDependenciesModule,
                getStartupConfigurationPersisterProvider,
                getRetrofitChangerProvider,
                getOkHttpClientBuilderProvider));

    this.getHeartbeatRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetHeartbeatRetrofitHolderFactory.create(
                builder.commonDependenciesModule,
                getStartupConfigurationPersisterProvider,
                getRetrofitChangerProvider,
                getOkHttpClientBuilderProvider));

    this.getUmsSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetUmsSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getImageURLProviderGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetImageURLProviderGatewayFactory.create(
                builder.commonDependenciesModule, getStartupConfigurationPersisterProvider));

    this.getChannelsCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetChannelsCacheFactory.create(builder.commonDependenciesModule));

    this.getProgramsCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetProgramsCacheFactory.create(builder.commonDependenciesModule));

    // Trace of the laziness: a first get() here leads its factory to ask the discovery and
    // heartbeat holders, which ask the persister, which asks the preference store. Each
    // DoubleCheck along the way keeps its result, so the search gateway later finds those objects
    // already built.
    this.getChannelsGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetChannelsGatewayFactory.create(
                builder.commonDependenciesModule,
                getDiscoveryRetrofitHolderProvider,
                getHeartbeatRetrofitHolderProvider,
                getUmsSettingsProvider,
                getImageURLProviderGatewayProvider,
                getChannelsCacheProvider,
                getProgramsCacheProvider));

    this.getVODMoviesGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetVODMoviesGatewayFactory.create(
                builder.commonDependenciesModule, getDiscoveryRetrofitHolderProvider));

    this.getVODTVSeriesGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetVODTVSeriesGatewayFactory.create(
                builder.commonDependenciesModule, getDiscoveryRetrofitHolderProvider));

    this.getChannelSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetChannelSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getSearchGateWayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSearchGateWayFactory.create(
                builder.commonDependenciesModule,
                getDiscoveryRetrofitHolderProvider,
                getUmsSettingsProvider,
                getChannelsGatewayProvider));

    this.getHiddenSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetHiddenSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getPersonalizationRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPersonalizationRetrofitHolderFactory.create(
                builder.commonDependenciesModule,
                getStartupConfigurationPersisterProvider,
                getUmsSettingsProvider,
                getRetrofitChangerProvider,
                getOkHttpClientBuilderProvider));

    this.getUMSRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetUMSRetrofitHolderFactory.create(
                builder.commonDependenciesModule,
                getStartupConfigurationPersisterProvider,
                getRetrofitChangerProvider,
                getOkHttpClientBuilderProvider));

    this.getEnvironmentNameHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEnvironmentNameHolderFactory.create(
                builder.commonDependenciesModule, getSharedPreferencesStorageProvider));

    this.getVstbConfigurationProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetVstbConfigurationFactory.create(
                builder.commonDependenciesModule,
                getEnvironmentNameHolderProvider,
                getUmsSettingsProvider,
                getMetaDataAppProvider));

    this.getReportingSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetReportingSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getEventBusProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEventBusFactory.create(
                builder.commonDependenciesModule, getWorkerProvider));

    this.getCastSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetCastSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getCastingCommonProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetCastingCommonFactory.create(
                builder.commonDependenciesModule,
                getCastSettingsProvider,
                getUmsSettingsProvider,
                getWorkerProvider,
                getMetaDataAppProvider));

    this.getEntitlementChannelCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEntitlementChannelCacheFactory.create(
                builder.commonDependenciesModule));

    this.getQPUMSGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetQPUMSGatewayFactory.create(
                builder.commonDependenciesModule,
                getUMSRetrofitHolderProvider,
                getUmsSettingsProvider,
                getVstbConfigurationProvider,
                getReportingSettingsProvider,
                getEventBusProvider,
                getCastingCommonProvider,
                getEntitlementChannelCacheProvider));

    this.getFavoritesCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetFavoritesCacheFactory.create(
                builder.commonDependenciesModule));

    this.getFavoritesGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetFavoritesGatewayFactory.create(
                builder.commonDependenciesModule,
                getHiddenSettingsProvider,
                getUmsSettingsProvider,
                getPersonalizationRetrofitHolderProvider,
                getQPUMSGatewayProvider,
                getSearchGateWayProvider,
                getFavoritesCacheProvider));

    this.getRecentSearchesGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetRecentSearchesGatewayFactory.create(
                builder.commonDependenciesModule, getSharedPreferencesStorageProvider));

    // Same seven inputs as the QPUMS binding above. Its own DoubleCheck means repeated gets on
    // this provider return one LoginGateway.
    this.getUMSGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetUMSGatewayFactory.create(
                builder.commonDependenciesModule,
                getUMSRetrofitHolderProvider,
                getUmsSettingsProvider,
                getVstbConfigurationProvider,
                getReportingSettingsProvider,
                getEventBusProvider,
                getCastingCommonProvider,
                getEntitlementChannelCacheProvider));

    this.getContainerHeadersCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetContainerHeadersCacheFactory.create(
                builder.commonDependenciesModule));

    this.getContainerItemsCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetContainerItemsCacheFactory.create(
                builder.commonDependenciesModule));

    this.getContainerRootIdsCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetContainerRootIdsCacheFactory.create(
                builder.commonDependenciesModule));

    this.getContainerGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetContainerGatewayFactory.create(
                builder.commonDependenciesModule,
                getDiscoveryRetrofitHolderProvider,
                getUmsSettingsProvider,
                getContainerHeadersCacheProvider,
                getContainerItemsCacheProvider,
                getContainerRootIdsCacheProvider,
                getStartupConfigurationPersisterProvider,
                getImageURLProviderGatewayProvider,
                getChannelsCacheProvider));

    this.getConfigurationGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetConfigurationGatewayFactory.create(
                builder.commonDependenciesModule,
                getVstbConfigurationProvider,
                getOkHttpClientBuilderProvider,
                getCastingCommonProvider));

    this.getHistoryCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetHistoryCacheFactory.create(builder.commonDependenciesModule));

    this.getHistoryGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetHistoryGatewayFactory.create(
                builder.commonDependenciesModule,
                getHiddenSettingsProvider,
                getUmsSettingsProvider,
                getPersonalizationRetrofitHolderProvider,
                getQPUMSGatewayProvider,
                getHistoryCacheProvider));

    this.getBookmarksCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetBookmarksCacheFactory.create(builder.commonDependenciesModule));

    this.getBookmarksGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetBookmarksGatewayFactory.create(
                builder.commonDependenciesModule,
                getHiddenSettingsProvider,
                getUmsSettingsProvider,
                getPersonalizationRetrofitHolderProvider,
                getQPUMSGatewayProvider,
                getSearchGateWayProvider,
                getImageURLProviderGatewayProvider,
                getBookmarksCacheProvider));

    this.getNielsenGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNielsenGatewayFactory.create(builder.commonDependenciesModule));

    this.getComScoreGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetComScoreGatewayFactory.create(builder.commonDependenciesModule));

    this.getDeviceInfoProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetDeviceInfoFactory.create(builder.commonDependenciesModule));

    this.getNewRelicGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNewRelicGatewayFactory.create(
                builder.commonDependenciesModule,
                getReportingSettingsProvider,
                getDeviceInfoProvider,
                getWorkerProvider));

    this.getAdobeGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetAdobeGatewayFactory.create(
                builder.commonDependenciesModule, getMetaDataAppProvider));

    // Placed after the four reporter gateways it lists. The list is cached whole, so every get()
    // returns the same List object.
    this.getReportersProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetReportersFactory.create(
                builder.commonDependenciesModule,
                getNielsenGatewayProvider,
                getComScoreGatewayProvider,
                getNewRelicGatewayProvider,
                getAdobeGatewayProvider));

    this.getEmailVerificationGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEmailVerificationGatewayFactory.create(
                builder.commonDependenciesModule));

    // Assigned only after all nine caches it takes exist. These are the same DoubleCheck-wrapped
    // providers the gateways above received, so the manager and the gateways address one set of
    // cache objects.
    this.getCacheManagerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetCacheManagerFactory.create(
                builder.commonDependenciesModule,
                getContainerHeadersCacheProvider,
                getContainerItemsCacheProvider,
                getContainerRootIdsCacheProvider,
                getFavoritesCacheProvider,
                getBookmarksCacheProvider,
                getHistoryCacheProvider,
                getChannelsCacheProvider,
                getProgramsCacheProvider,
                getEntitlementChannelCacheProvider));

    this.getPlaybackLibraryManagerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPlaybackLibraryManagerFactory.create(
                builder.commonDependenciesModule,
                getVstbConfigurationProvider,
                getStartupConfigurationPersisterProvider,
                getReportingSettingsProvider));

    this.getClosedCaptionSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetClosedCaptionSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getNetworkCheckerGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNetworkCheckerGatewayFactory.create(
                builder.commonDependenciesModule));

    this.getGPSLocationEntityProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetGPSLocationEntityFactory.create(
                builder.commonDependenciesModule));

    this.getPhoneStateEntityProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPhoneStateEntityFactory.create(
                builder.commonDependenciesModule));

    this.getNetworkLocationEntityProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNetworkLocationEntityFactory.create(
                builder.commonDependenciesModule));

    this.getLocationCacheProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetLocationCacheFactory.create(builder.commonDependenciesModule));

    this.getLocationToZipCodeConverterProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetLocationToZipCodeConverterFactory.create(
                builder.commonDependenciesModule));

    this.getMaxMindRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetMaxMindRetrofitHolderFactory.create(
                builder.commonDependenciesModule,
                getStartupConfigurationPersisterProvider,
                getRetrofitChangerProvider,
                getOkHttpClientBuilderProvider));

    this.getLocationGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetLocationGatewayFactory.create(
                builder.commonDependenciesModule,
                getMaxMindRetrofitHolderProvider,
                getLocationToZipCodeConverterProvider));

    // Stored directly, not passed through DoubleCheck.provider. Only the use-case dependencies take it.
    this.getTimeSupplierProvider =
        CommonDependenciesModule_GetTimeSupplierFactory.create(builder.commonDependenciesModule);

    this.getSponsoredDataConfigurationRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsoredDataConfigurationRetrofitHolderFactory.create(
                builder.commonDependenciesModule,
                getStartupConfigurationPersisterProvider,
                getRetrofitChangerProvider,
                getUmsSettingsProvider,
                getOkHttpClientBuilderProvider));

    this.getSponsoredDataConfigurationGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsoredDataConfigurationGatewayFactory.create(
                builder.commonDependenciesModule, getSponsoredDataConfigurationRetrofitHolderProvider));

    this.getSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSendLiveChannelBlackoutHeartbeatUseCaseErrorsProviderFactory
                .create(builder.commonDependenciesModule));

    this.getNetworksSectionUseCaseStringsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNetworksSectionUseCaseStringsProviderFactory.create(
                builder.commonDependenciesModule));

    this.getStreamMobileDataSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetStreamMobileDataSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getSponsoredDataGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsoredDataGatewayFactory.create(
                builder.commonDependenciesModule));

    this.getLoginSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetLoginSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getSponsorDataNotificationSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsorDataNotificationSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getEntitlementTokenServiceRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEntitlementTokenServiceRetrofitHolderFactory.create(
                builder.commonDependenciesModule,
                getStartupConfigurationPersisterProvider,
                getRetrofitChangerProvider,
                getOkHttpClientBuilderProvider));

    this.getEntitlementValidationServiceGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetEntitlementValidationServiceGatewayFactory.create(
                builder.commonDependenciesModule, getEntitlementTokenServiceRetrofitHolderProvider));

    this.getStreamingQualitySettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetStreamingQualitySettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getForegroundStateProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetForegroundStateProviderFactory.create(
                builder.commonDependenciesModule));

    this.getSponsorshipManagerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsorshipManagerFactory.create(
                builder.commonDependenciesModule,
                getEventBusProvider,
                getForegroundStateProvider,
                getWorkerProvider,
                getLoginSettingsProvider,
                getSponsorDataNotificationSettingsProvider));

    this.getSponsorshipStateProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetSponsorshipStateProviderFactory.create(
                builder.commonDependenciesModule, getSponsorshipManagerProvider));

    this.getPlayLiveTVOnLaunchSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPlayLiveTVOnLaunchSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getAutoplayNextEpisodeSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetAutoplayNextEpisodeSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    this.getPersonsGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPersonsGatewayFactory.create(
                builder.commonDependenciesModule, getDiscoveryRetrofitHolderProvider));

    // It takes the channels gateway, channel settings and the worker provider, so all three are
    // assigned above.
    this.getProgramsFetchSchedulerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetProgramsFetchSchedulerFactory.create(
                builder.commonDependenciesModule,
                getChannelsGatewayProvider,
                getChannelSettingsProvider,
                getWorkerProvider));

    this.getABCPartnerRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetABCPartnerRetrofitHolderFactory.create(
                builder.commonDependenciesModule,
                getStartupConfigurationPersisterProvider,
                getRetrofitChangerProvider,
                getOkHttpClientBuilderProvider));

    this.getABCPlaybackUrlGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetABCPlaybackUrlGatewayFactory.create(
                builder.commonDependenciesModule, getABCPartnerRetrofitHolderProvider));

    this.getNBCRetrofitHolderProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNBCRetrofitHolderFactory.create(
                builder.commonDependenciesModule,
                getStartupConfigurationPersisterProvider,
                getRetrofitChangerProvider,
                getOkHttpClientBuilderProvider,
                getMetaDataAppProvider));

    this.getNBCPlaybackUrlGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNBCPlaybackUrlGatewayFactory.create(
                builder.commonDependenciesModule,
                getNBCRetrofitHolderProvider,
                getStartupConfigurationPersisterProvider));

    this.getVersionCheckGatewayProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetVersionCheckGatewayFactory.create(
                builder.commonDependenciesModule,
                getEventBusProvider,
                getVstbConfigurationProvider,
                getOkHttpClientBuilderProvider,
                getCastingCommonProvider));

    this.getGeoRestrictionExemptionProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetGeoRestrictionExemptionFactory.create(
                builder.commonDependenciesModule));

    // Stored directly, not passed through DoubleCheck.provider. The use-case dependencies and the injector
    // take it.
    this.getDisplayCheckerGatewayProvider =
        CommonDependenciesModule_GetDisplayCheckerGatewayFactory.create(
            builder.commonDependenciesModule);

    // The widest binding, so it sits after every provider it lists. The create call is positional,
    // and each argument must land in the slot the factory declares for its type.
    this.getUseCaseDependenciesProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetUseCaseDependenciesProviderFactory.create(
                builder.commonDependenciesModule,
                getChannelsGatewayProvider,
                getVODMoviesGatewayProvider,
                getVODTVSeriesGatewayProvider,
                getChannelSettingsProvider,
                getImageURLProviderGatewayProvider,
                getSearchGateWayProvider,
                getFavoritesGatewayProvider,
                getRecentSearchesGatewayProvider,
                getUMSGatewayProvider,
                getContainerGatewayProvider,
                getConfigurationGatewayProvider,
                getHistoryGatewayProvider,
                getStartupConfigurationPersisterProvider,
                getBookmarksGatewayProvider,
                getReportersProvider,
                getUmsSettingsProvider,
                getEmailVerificationGatewayProvider,
                getCacheManagerProvider,
                getPlaybackLibraryManagerProvider,
                getClosedCaptionSettingsProvider,
                getNetworkCheckerGatewayProvider,
                getGPSLocationEntityProvider,
                getPhoneStateEntityProvider,
                getNetworkLocationEntityProvider,
                getLocationCacheProvider,
                getLocationToZipCodeConverterProvider,
                getLocationGatewayProvider,
                getTimeSupplierProvider,
                getSponsoredDataConfigurationGatewayProvider,
                getSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider,
                getNetworksSectionUseCaseStringsProvider,
                getStreamMobileDataSettingsProvider,
                getDeviceInfoProvider,
                getSponsoredDataGatewayProvider,
                getMetaDataAppProvider,
                getLoginSettingsProvider,
                getSponsorDataNotificationSettingsProvider,
                getReportingSettingsProvider,
                getHiddenSettingsProvider,
                getEntitlementValidationServiceGatewayProvider,
                getStreamingQualitySettingsProvider,
                getSponsorshipStateProvider,
                getPlayLiveTVOnLaunchSettingsProvider,
                getAutoplayNextEpisodeSettingsProvider,
                getPersonsGatewayProvider,
                getProgramsFetchSchedulerProvider,
                getProgramsCacheProvider,
                getABCPlaybackUrlGatewayProvider,
                getNBCPlaybackUrlGatewayProvider,
                getMuteSettingsProvider,
                getVersionCheckGatewayProvider,
                getGeoRestrictionExemptionProvider,
                getDisplayCheckerGatewayProvider));

    // Built from the cached AppDependencies alone. The reporting manager and the injector take it,
    // so it must come before both.
    this.getUseCaseProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetUseCaseProviderFactory.create(
                builder.commonDependenciesModule, getUseCaseDependenciesProvider));

    // Stored directly, not passed through DoubleCheck.provider. Only the injector takes it.
    this.getFormatTimeProvider =
        CommonDependenciesModule_GetFormatTimeFactory.create(builder.commonDependenciesModule);

    // Needs the worker provider and the event bus, both assigned well above.
    this.getNetworkStateMonitorProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNetworkStateMonitorFactory.create(
                builder.commonDependenciesModule, getWorkerProvider, getEventBusProvider));

    this.getPlaybackBitrateResolverProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPlaybackBitrateResolverFactory.create(
                builder.commonDependenciesModule,
                getStartupConfigurationPersisterProvider,
                getStreamingQualitySettingsProvider,
                getNetworkCheckerGatewayProvider));

    this.getPlaybackPlayerResolverProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetPlaybackPlayerResolverFactory.create(
                builder.commonDependenciesModule,
                getStartupConfigurationPersisterProvider,
                getUMSGatewayProvider,
                getWorkerProvider,
                getVstbConfigurationProvider,
                getPlaybackBitrateResolverProvider,
                getUmsSettingsProvider,
                getDeviceInfoProvider,
                getEventBusProvider));

    // Takes the worker provider and the use-case locator. It must precede the reporting
    // controller, which takes it.
    this.getReportingManagerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetReportingManagerFactory.create(
                builder.commonDependenciesModule, getWorkerProvider, getUseCaseProvider));

    // Joins the playback library manager, the reporting manager and the network state monitor, all
    // three assigned above.
    this.getReportingControllerProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetReportingControllerFactory.create(
                builder.commonDependenciesModule,
                getPlaybackLibraryManagerProvider,
                getReportingManagerProvider,
                getNetworkStateMonitorProvider));

    // Built from the settings storage like the other settings. It is assigned here because only
    // the injector below reads it.
    this.getNBCSettingsProvider =
        DoubleCheck.provider(
            CommonDependenciesModule_GetNBCSettingsFactory.create(
                builder.commonDependenciesModule, getSettingsStorageProvider));

    // Built last because it takes providers from nearly every part of the graph, so every binding
    // it names must already be assigned. Unwrapped providers such as the image loader, format time
    // and display checker are passed as they are, without caching.
    this.commonDependenciesProviderImplMembersInjector =
        CommonDependenciesProviderImpl_MembersInjector.create(
            getSettingsStorageProvider,
            getMuteSettingsProvider,
            getImageViewLoaderProvider,
            getAndroidLoaderIdSupplierProvider,
            getWorkerProvider,
            getUseCaseProvider,
            getPlaybackLibraryManagerProvider,
            getFormatTimeProvider,
            getEventBusProvider,
            getVstbConfigurationProvider,
            getStartupConfigurationPersisterProvider,
            getRetrofitChangerProvider,
            getGPSLocationEntityProvider,
            getNetworkLocationEntityProvider,
            getForegroundStateProvider,
            getNielsenGatewayProvider,
            getNetworkCheckerGatewayProvider,
            getEntitlementTokenServiceRetrofitHolderProvider,
            getABCPartnerRetrofitHolderProvider,
            getMetaDataAppProvider,
            getSponsorshipManagerProvider,
            getNetworkStateMonitorProvider,
            getOkHttpClientBuilderProvider,
            getPlaybackPlayerResolverProvider,
            getReportingManagerProvider,
            getReportingControllerProvider,
            getPlaybackBitrateResolverProvider,
            getNBCSettingsProvider,
            getCacheManagerProvider,
            getContainerRootIdsCacheProvider,
            getCastingCommonProvider,
            getNBCRetrofitHolderProvider,
            getABCPlaybackUrlGatewayProvider,
            getNBCPlaybackUrlGatewayProvider,
            getPhoneStateEntityProvider,
            getGeoRestrictionExemptionProvider,
            getDisplayCheckerGatewayProvider);
  }

  /**
   * Fills the target's injection points from the providers held by the injector. Injecting two
   * objects with one component gives both the same instances for DoubleCheck-wrapped bindings,
   * while the unwrapped image loader, format time and display checker are fetched from their
   * factories again.
   */
  @Override
  public final void inject(CommonDependenciesProviderImpl commonDependenciesProviderImpl) {
    commonDependenciesProviderImplMembersInjector.injectMembers(commonDependenciesProviderImpl);
  }

  /**
   * Collects the single required module; no other input can be supplied.
   */
  public static final class Builder {
    /**
     * Stays null until the setter runs. The setter refuses null, so build() only needs to test for
     * the unset case.
     */
    private CommonDependenciesModule commonDependenciesModule;

    /**
     * Reached only through builder().
     */
    private Builder() {}

    /**
     * Can run more than once. Each call makes a new component over the same module, with its own
     * caches.
     */
    public final CommonDependenciesComponent build() {
      // Fails fast with an IllegalStateException naming the module class, for example when
      // builder().build() is called with no setter call. Without this check every factory would
      // receive a null module.
      if (commonDependenciesModule == null) {
        throw new IllegalStateException(
            CommonDependenciesModule.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself, and the constructor reads the module from it during initialize.
      return new DaggerCommonDependenciesComponent(this);
    }

    /**
     * A second call replaces the first module. Returns this for chaining, as in
     * builder().commonDependenciesModule(m).build().
     */
    public final Builder commonDependenciesModule(CommonDependenciesModule commonDependenciesModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null module never
      // reaches build().
      this.commonDependenciesModule = Preconditions.checkNotNull(commonDependenciesModule);
      return this;
    }
  }
}
