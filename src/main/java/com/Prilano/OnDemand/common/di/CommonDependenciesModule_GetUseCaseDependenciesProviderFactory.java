/*
 * Builds the single AppDependencies value by handing one object from each of many injected
 * Providers to CommonDependenciesModule.getUseCaseDependenciesProvider. The constructor, or the
 * static create helper, stores the module and every Provider in final fields and calls none of
 * them. Only get() does the work: it pulls a value from each Provider in a fixed order, passes
 * them to the module method in that order, and rejects a null result. Nothing is cached here, so
 * each get() repeats the Provider reads and the module call. Whether the values are shared across
 * calls depends entirely on the Providers passed in.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.location.GPSLocationEntity;
import com.Prilano.OnDemand.common.location.NetworkLocationEntity;
import com.Prilano.OnDemand.common.phonestate.PhoneStateChangedEntity;
import com.Prilano.OnDemand.common.usecase.playback.dependency.ABCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.common.usecase.playback.dependency.NBCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.cache.CacheManager;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.settings.ClosedCaptionSettings;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.LoginSettings;
import com.Prilano.OnDemand.domain.settings.MuteSettings;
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
import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.startup2.StartupConfigurationProvider;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;
import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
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
import com.Prilano.OnDemand.domain.usecase.component.ProgramsFetchScheduler;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesGateway;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.SponsoredStatus;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckGateway;

import java.util.List;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the rest of the object graph can ask for AppDependencies through
 * the Provider contract. Every field is final and set only in the constructor, so after
 * construction the factory holds no state that changes. Each field maps to a fixed argument
 * position of the module method, and that position, not the field name, decides where its value
 * lands. When adding or removing a dependency, the constructor, create and get() must all change
 * in the same order.
 */
public final class CommonDependenciesModule_GetUseCaseDependenciesProviderFactory
        implements Factory<AppDependencies> {
  /**
   * Receiver of the getUseCaseDependenciesProvider call in get(). It is supplied from outside and
   * never replaced, so every get() on this factory goes to the same module instance.
   */
  private final CommonDependenciesModule module;

  /**
   * Read first in get() and passed as the first argument. Because Java evaluates arguments left to
   * right, if this Provider throws, none of the later Providers is read and the module method is
   * not called.
   */
  private final Provider<ChannelsGateway> channelsGatewayProvider;

  /**
   * The field name says gateway, but the type is VodMovieUseCase. The compiler checks only the
   * type against the second module parameter, so the name has no effect on the wiring.
   */
  private final Provider<VodMovieUseCase> vodMoviesGatewayProvider;

  private final Provider<VODTVSeriesGateway> vodtvSeriesGatewayProvider;

  private final Provider<ChannelSettings> channelSettingsProvider;

  /**
   * Holds a Provider of ImageURLProviderFactory, which is a factory type in its own right. get()
   * passes the object it returns, the fifth argument, to the module method. It does not call
   * anything on that object.
   */
  private final Provider<ImageURLProviderFactory>
            imageURLProviderGatewayProvider;

  private final Provider<SearchGateway> searchGatewayProvider;

  private final Provider<FavoritesGateway> favoritesGatewayProvider;

  private final Provider<RecentSearchesGateway>
            recentSearchesGatewayProvider;

  /**
   * Although the field is named for ums, it carries a LoginGateway, passed as the ninth argument.
   * It is distinct from umsSettingsProvider, which carries UmsSettings as the sixteenth.
   */
  private final Provider<LoginGateway> umsGatewayProvider;

  private final Provider<ContainerGateway>
            containerGatewayProvider;

  /**
   * Typed as StartupConfigurationProvider despite the gateway name, and passed eleventh. The
   * persister below, at thirteen, is a separate Provider, and get() reads the two independently.
   */
  private final Provider<StartupConfigurationProvider> configurationGatewayProvider;

  private final Provider<HistoryGateway> historyGatewayProvider;

  private final Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider;

  private final Provider<BookmarksGateway> bookmarksGatewayProvider;

  /**
   * Yields the whole List of EventReporter2 as one value, passed as the fifteenth argument. The
   * list is not split or checked here, so an empty list reaches the module method unchanged.
   */
  private final Provider<List<EventReporter2>> reportersProvider;

  private final Provider<UmsSettings> umsSettingsProvider;

  private final Provider<EmailVerificationGateway>
            emailVerificationGatewayProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<PlaybackLibraryManager> playbackLibraryManagerProvider;

  private final Provider<ClosedCaptionSettings> closedCaptionSettingsProvider;

  /**
   * Carries NetworkStatus2, not a type named after the field, and is passed as the twenty-first
   * argument.
   */
  private final Provider<NetworkStatus2> networkCheckerGatewayProvider;

  /**
   * Starts a run of location-related inputs: the GPS entity, phone-state entity, network-location
   * entity, location cache, converter and zip-code Provider. They take positions twenty-two
   * through twenty-seven, one after another, in this order.
   */
  private final Provider<GPSLocationEntity> gpsLocationEntityProvider;

  private final Provider<PhoneStateChangedEntity> phoneStateChangedEntityProvider;

  private final Provider<NetworkLocationEntity> networkLocationEntityProvider;

  /**
   * Typed as LocationCache and passed twenty-fifth. The "my" prefix in the name plays no part in
   * the wiring.
   */
  private final Provider<LocationCache> myLocationCacheProvider;

  private final Provider<LocationToZipCodeConverter>
            locationToZipCodeConverterProvider;

  /**
   * Despite the location gateway name, this supplies a ZipCodeProvider, passed twenty-seventh,
   * directly after the LocationToZipCodeConverter.
   */
  private final Provider<ZipCodeProvider>
            locationGatewayProvider;

  /**
   * Supplies a Clock, passed as the twenty-eighth argument. The factory reads it once per get()
   * and does not keep it.
   */
  private final Provider<Clock> timeSupplierProvider;

  private final Provider<SponsoredDataConfigGateway>
            sponsoredDataConfigurationGatewayProvider;

  /**
   * Holds BlackoutErrorMessages under a long use-case-style name. Only the type matters for the
   * thirtieth argument.
   */
  private final Provider<BlackoutErrorMessages>
            sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider;

  /**
   * Supplies NetworksSectionStringsProvider, passed thirty-first. Like the other fields, it is
   * read afresh on each get().
   */
  private final Provider<NetworksSectionStringsProvider>
            getNetworksUseCaseResourcesProvider;

  private final Provider<StreamMobileDataSettings>
            streamMobileDataSettingsProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  /**
   * Named for sponsored data, but typed as SponsorshipGateway and passed thirty-fourth. The
   * separately typed SponsoredDataConfigGateway goes in at position twenty-nine.
   */
  private final Provider<SponsorshipGateway> sponsoredDataGatewayProvider;

  /**
   * The type is MetaDataAppProvider itself, wrapped in a javax Provider, so get() first unwraps it
   * with Provider.get() and then passes it on, thirty-fifth.
   */
  private final Provider<MetaDataAppProvider> metaDataAppProvider;

  private final Provider<LoginSettings> loginSettingsProvider;

  private final Provider<SponsorDataNotificationSettings>
            sponsorDataNotificationSettingsProvider;

  private final Provider<ReportingSettings> reportingSettingsProvider;

  private final Provider<HiddenSettings> hiddenSettingsProvider;

  /**
   * Carries PlaybackTokenGateway even though the name speaks of entitlement validation. It is
   * passed fortieth.
   */
  private final Provider<PlaybackTokenGateway>
            entitlementValidationServiceGatewayProvider;

  private final Provider<StreamingQualitySettings> streamingQualitySettingsProvider;

  /**
   * Typed as SponsoredStatus and passed forty-second. It is unrelated to
   * sponsoredDataGatewayProvider apart from appearing in the same call.
   */
  private final Provider<SponsoredStatus> sponsorshipStateProvider;

  private final Provider<PlayLiveTVOnLaunchSettings> playLiveTVOnLaunchSettingsProvider;

  private final Provider<AutoplayNextEpisodeSettings> autoplayNextEpisodeSettingsProvider;

  private final Provider<PersonsGateway> personsGatewayProvider;

  private final Provider<ProgramsFetchScheduler> programsFetchSchedulerProvider;

  /**
   * Supplies a LiveProgramPlaybackCache under the shorter programsCache name, passed
   * forty-seventh, right after the ProgramsFetchScheduler.
   */
  private final Provider<LiveProgramPlaybackCache> programsCacheProvider;

  /**
   * This and the next field hold separate Provider types, ABCGetPlaybackUrlGateway and
   * NBCGetPlaybackUrlGateway. They are passed forty-eighth and forty-ninth, so swapping them would
   * need matching changes everywhere.
   */
  private final Provider<ABCGetPlaybackUrlGateway>
            abcGetPlaybackUrlGatewayProvider;

  private final Provider<NBCGetPlaybackUrlGateway>
            nbcGetPlaybackUrlGatewayProvider;

  private final Provider<MuteSettings> muteSettingsProvider;

  private final Provider<VersionCheckGateway> versionCheckGatewayProvider;

  /**
   * Supplies LocationSettings, passed fifty-second, whatever the name suggests.
   */
  private final Provider<LocationSettings> geoRestrictionExemptionProvider;

  /**
   * The last input, a DisplayInfo, passed as the final argument to the module method.
   */
  private final Provider<DisplayInfo> displayCheckerGatewayProvider;

  /**
   * Stores the module and every Provider without calling any of them. Building the factory is
   * therefore cheap and can happen before the underlying objects exist. The parameter order
   * matches the field order and the argument order in get().
   */
  public CommonDependenciesModule_GetUseCaseDependenciesProviderFactory(CommonDependenciesModule module,
      Provider<ChannelsGateway>
        channelsGatewayProvider,
      Provider<VodMovieUseCase> vodMoviesGatewayProvider,
      Provider<VODTVSeriesGateway> vodtvSeriesGatewayProvider,
      Provider<ChannelSettings> channelSettingsProvider,
      Provider<ImageURLProviderFactory> imageURLProviderGatewayProvider,
      Provider<SearchGateway> searchGatewayProvider,
      Provider<FavoritesGateway> favoritesGatewayProvider,
      Provider<RecentSearchesGateway>
        recentSearchesGatewayProvider,
      Provider<LoginGateway> umsGatewayProvider,
      Provider<ContainerGateway>
        containerGatewayProvider,
      Provider<StartupConfigurationProvider> configurationGatewayProvider,
      Provider<HistoryGateway> historyGatewayProvider,
      Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
      Provider<BookmarksGateway> bookmarksGatewayProvider,
      Provider<List<EventReporter2>> reportersProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<EmailVerificationGateway>
        emailVerificationGatewayProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<PlaybackLibraryManager> playbackLibraryManagerProvider,
      Provider<ClosedCaptionSettings> closedCaptionSettingsProvider,
      Provider<NetworkStatus2> networkCheckerGatewayProvider,
      Provider<GPSLocationEntity> gpsLocationEntityProvider,
      Provider<PhoneStateChangedEntity> phoneStateChangedEntityProvider,
      Provider<NetworkLocationEntity> networkLocationEntityProvider,
      Provider<LocationCache> myLocationCacheProvider,
      Provider<LocationToZipCodeConverter>
        locationToZipCodeConverterProvider,
      Provider<ZipCodeProvider>
        locationGatewayProvider,
      Provider<Clock> timeSupplierProvider,
      Provider<SponsoredDataConfigGateway>
        sponsoredDataConfigurationGatewayProvider,
      Provider<BlackoutErrorMessages>
        sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider,
      Provider<NetworksSectionStringsProvider>
        getNetworksUseCaseResourcesProvider,
      Provider<StreamMobileDataSettings>
        streamMobileDataSettingsProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<SponsorshipGateway> sponsoredDataGatewayProvider,
      Provider<MetaDataAppProvider> metaDataAppProvider,
      Provider<LoginSettings> loginSettingsProvider,
      Provider<SponsorDataNotificationSettings>
        sponsorDataNotificationSettingsProvider,
      Provider<ReportingSettings> reportingSettingsProvider,
      Provider<HiddenSettings> hiddenSettingsProvider,
      Provider<PlaybackTokenGateway>
        entitlementValidationServiceGatewayProvider,
      Provider<StreamingQualitySettings>
        streamingQualitySettingsProvider,
      Provider<SponsoredStatus> sponsorshipStateProvider,
      Provider<PlayLiveTVOnLaunchSettings>
        playLiveTVOnLaunchSettingsProvider,
      Provider<AutoplayNextEpisodeSettings>
        autoplayNextEpisodeSettingsProvider,
      Provider<PersonsGateway> personsGatewayProvider,
      Provider<ProgramsFetchScheduler> programsFetchSchedulerProvider,
      Provider<LiveProgramPlaybackCache> programsCacheProvider,
      Provider<ABCGetPlaybackUrlGateway>
        abcGetPlaybackUrlGatewayProvider,
      Provider<NBCGetPlaybackUrlGateway>
        nbcGetPlaybackUrlGatewayProvider,
      Provider<MuteSettings> muteSettingsProvider,
      Provider<VersionCheckGateway> versionCheckGatewayProvider,
      Provider<LocationSettings> geoRestrictionExemptionProvider,
      Provider<DisplayInfo> displayCheckerGatewayProvider) {
    // These asserts run only when the JVM has assertions enabled. With assertions off, a null
    // argument is stored quietly and only shows up as a NullPointerException in get(), when that
    // field's get() is called.
    assert module != null;
    // Each assignment follows its assert. With assertions on, a null input fails before the field
    // is written, and the factory is never completed.
    this.module = module;
    assert channelsGatewayProvider != null;
    this.channelsGatewayProvider = channelsGatewayProvider;
    assert vodMoviesGatewayProvider != null;
    this.vodMoviesGatewayProvider = vodMoviesGatewayProvider;
    assert vodtvSeriesGatewayProvider != null;
    this.vodtvSeriesGatewayProvider = vodtvSeriesGatewayProvider;
    assert channelSettingsProvider != null;
    this.channelSettingsProvider = channelSettingsProvider;
    assert imageURLProviderGatewayProvider != null;
    this.imageURLProviderGatewayProvider = imageURLProviderGatewayProvider;
    assert searchGatewayProvider != null;
    this.searchGatewayProvider = searchGatewayProvider;
    assert favoritesGatewayProvider != null;
    this.favoritesGatewayProvider = favoritesGatewayProvider;
    assert recentSearchesGatewayProvider != null;
    this.recentSearchesGatewayProvider = recentSearchesGatewayProvider;
    assert umsGatewayProvider != null;
    this.umsGatewayProvider = umsGatewayProvider;
    assert containerGatewayProvider != null;
    this.containerGatewayProvider = containerGatewayProvider;
    assert configurationGatewayProvider != null;
    this.configurationGatewayProvider = configurationGatewayProvider;
    assert historyGatewayProvider != null;
    this.historyGatewayProvider = historyGatewayProvider;
    assert startupConfigurationPersisterProvider != null;
    this.startupConfigurationPersisterProvider = startupConfigurationPersisterProvider;
    assert bookmarksGatewayProvider != null;
    this.bookmarksGatewayProvider = bookmarksGatewayProvider;
    assert reportersProvider != null;
    // The Provider of the list is stored, not a list. The list itself is fetched anew on every
    // get().
    this.reportersProvider = reportersProvider;
    assert umsSettingsProvider != null;
    this.umsSettingsProvider = umsSettingsProvider;
    assert emailVerificationGatewayProvider != null;
    this.emailVerificationGatewayProvider = emailVerificationGatewayProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert playbackLibraryManagerProvider != null;
    this.playbackLibraryManagerProvider = playbackLibraryManagerProvider;
    assert closedCaptionSettingsProvider != null;
    this.closedCaptionSettingsProvider = closedCaptionSettingsProvider;
    assert networkCheckerGatewayProvider != null;
    this.networkCheckerGatewayProvider = networkCheckerGatewayProvider;
    assert gpsLocationEntityProvider != null;
    this.gpsLocationEntityProvider = gpsLocationEntityProvider;
    assert phoneStateChangedEntityProvider != null;
    this.phoneStateChangedEntityProvider = phoneStateChangedEntityProvider;
    assert networkLocationEntityProvider != null;
    this.networkLocationEntityProvider = networkLocationEntityProvider;
    assert myLocationCacheProvider != null;
    this.myLocationCacheProvider = myLocationCacheProvider;
    assert locationToZipCodeConverterProvider != null;
    this.locationToZipCodeConverterProvider = locationToZipCodeConverterProvider;
    assert locationGatewayProvider != null;
    this.locationGatewayProvider = locationGatewayProvider;
    assert timeSupplierProvider != null;
    this.timeSupplierProvider = timeSupplierProvider;
    assert sponsoredDataConfigurationGatewayProvider != null;
    this.sponsoredDataConfigurationGatewayProvider = sponsoredDataConfigurationGatewayProvider;
    assert sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider != null;
    // The field and parameter share the same long name, so `this.` is what tells the stored field
    // apart from the argument.
    this.sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider = sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider;
    assert getNetworksUseCaseResourcesProvider != null;
    this.getNetworksUseCaseResourcesProvider = getNetworksUseCaseResourcesProvider;
    assert streamMobileDataSettingsProvider != null;
    this.streamMobileDataSettingsProvider = streamMobileDataSettingsProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert sponsoredDataGatewayProvider != null;
    this.sponsoredDataGatewayProvider = sponsoredDataGatewayProvider;
    assert metaDataAppProvider != null;
    this.metaDataAppProvider = metaDataAppProvider;
    assert loginSettingsProvider != null;
    this.loginSettingsProvider = loginSettingsProvider;
    assert sponsorDataNotificationSettingsProvider != null;
    this.sponsorDataNotificationSettingsProvider = sponsorDataNotificationSettingsProvider;
    assert reportingSettingsProvider != null;
    this.reportingSettingsProvider = reportingSettingsProvider;
    assert hiddenSettingsProvider != null;
    this.hiddenSettingsProvider = hiddenSettingsProvider;
    assert entitlementValidationServiceGatewayProvider != null;
    this.entitlementValidationServiceGatewayProvider = entitlementValidationServiceGatewayProvider;
    assert streamingQualitySettingsProvider != null;
    this.streamingQualitySettingsProvider = streamingQualitySettingsProvider;
    assert sponsorshipStateProvider != null;
    this.sponsorshipStateProvider = sponsorshipStateProvider;
    assert playLiveTVOnLaunchSettingsProvider != null;
    this.playLiveTVOnLaunchSettingsProvider = playLiveTVOnLaunchSettingsProvider;
    assert autoplayNextEpisodeSettingsProvider != null;
    this.autoplayNextEpisodeSettingsProvider = autoplayNextEpisodeSettingsProvider;
    assert personsGatewayProvider != null;
    this.personsGatewayProvider = personsGatewayProvider;
    assert programsFetchSchedulerProvider != null;
    this.programsFetchSchedulerProvider = programsFetchSchedulerProvider;
    assert programsCacheProvider != null;
    this.programsCacheProvider = programsCacheProvider;
    assert abcGetPlaybackUrlGatewayProvider != null;
    this.abcGetPlaybackUrlGatewayProvider = abcGetPlaybackUrlGatewayProvider;
    assert nbcGetPlaybackUrlGatewayProvider != null;
    this.nbcGetPlaybackUrlGatewayProvider = nbcGetPlaybackUrlGatewayProvider;
    assert muteSettingsProvider != null;
    this.muteSettingsProvider = muteSettingsProvider;
    assert versionCheckGatewayProvider != null;
    this.versionCheckGatewayProvider = versionCheckGatewayProvider;
    assert geoRestrictionExemptionProvider != null;
    this.geoRestrictionExemptionProvider = geoRestrictionExemptionProvider;
    assert displayCheckerGatewayProvider != null;
    // After this line every field is set, and get() may be called any number of times from then
    // on.
    this.displayCheckerGatewayProvider = displayCheckerGatewayProvider;
  }

  @Override
  public AppDependencies get() {  return Preconditions.checkNotNull(
      module.getUseCaseDependenciesProvider(channelsGatewayProvider.get(), vodMoviesGatewayProvider.get(), vodtvSeriesGatewayProvider.get(), channelSettingsProvider.get(), imageURLProviderGatewayProvider.get(), searchGatewayProvider.get(), favoritesGatewayProvider.get(), recentSearchesGatewayProvider.get(), umsGatewayProvider.get(), containerGatewayProvider.get(), configurationGatewayProvider.get(), historyGatewayProvider.get(), startupConfigurationPersisterProvider.get(), bookmarksGatewayProvider.get(), reportersProvider.get(), umsSettingsProvider.get(), emailVerificationGatewayProvider.get(), cacheManagerProvider.get(), playbackLibraryManagerProvider.get(), closedCaptionSettingsProvider.get(), networkCheckerGatewayProvider.get(), gpsLocationEntityProvider.get(), phoneStateChangedEntityProvider.get(), networkLocationEntityProvider.get(), myLocationCacheProvider.get(), locationToZipCodeConverterProvider.get(), locationGatewayProvider.get(), timeSupplierProvider.get(), sponsoredDataConfigurationGatewayProvider.get(), sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider.get(), getNetworksUseCaseResourcesProvider.get(), streamMobileDataSettingsProvider.get(), deviceInfoProvider.get(), sponsoredDataGatewayProvider.get(), metaDataAppProvider.get(), loginSettingsProvider.get(), sponsorDataNotificationSettingsProvider.get(), reportingSettingsProvider.get(), hiddenSettingsProvider.get(), entitlementValidationServiceGatewayProvider.get(), streamingQualitySettingsProvider.get(), sponsorshipStateProvider.get(), playLiveTVOnLaunchSettingsProvider.get(), autoplayNextEpisodeSettingsProvider.get(), personsGatewayProvider.get(), programsFetchSchedulerProvider.get(), programsCacheProvider.get(), abcGetPlaybackUrlGatewayProvider.get(), nbcGetPlaybackUrlGatewayProvider.get(), muteSettingsProvider.get(), versionCheckGatewayProvider.get(), geoRestrictionExemptionProvider.get(), displayCheckerGatewayProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that simply forwards to the constructor and returns the result as the
   * Factory interface. Callers depend only on Factory<AppDependencies>, not on this concrete
   * class. Its parameter list must stay identical in order and type to the constructor's.
   */
  public static Factory<AppDependencies> create(CommonDependenciesModule module,
      Provider<ChannelsGateway>
        channelsGatewayProvider,
      Provider<VodMovieUseCase> vodMoviesGatewayProvider,
      Provider<VODTVSeriesGateway> vodtvSeriesGatewayProvider,
      Provider<ChannelSettings> channelSettingsProvider,
      Provider<ImageURLProviderFactory> imageURLProviderGatewayProvider,
      Provider<SearchGateway> searchGatewayProvider,
      Provider<FavoritesGateway> favoritesGatewayProvider,
      Provider<RecentSearchesGateway>
        recentSearchesGatewayProvider,
      Provider<LoginGateway> umsGatewayProvider,
      Provider<ContainerGateway>
        containerGatewayProvider,
      Provider<StartupConfigurationProvider> configurationGatewayProvider,
      Provider<HistoryGateway> historyGatewayProvider,
      Provider<StartupConfigurationPersister> startupConfigurationPersisterProvider,
      Provider<BookmarksGateway> bookmarksGatewayProvider,
      Provider<List<EventReporter2>> reportersProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<EmailVerificationGateway>
        emailVerificationGatewayProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<PlaybackLibraryManager> playbackLibraryManagerProvider,
      Provider<ClosedCaptionSettings> closedCaptionSettingsProvider,
      Provider<NetworkStatus2> networkCheckerGatewayProvider,
      Provider<GPSLocationEntity> gpsLocationEntityProvider,
      Provider<PhoneStateChangedEntity> phoneStateChangedEntityProvider,
      Provider<NetworkLocationEntity> networkLocationEntityProvider,
      Provider<LocationCache> myLocationCacheProvider,
      Provider<LocationToZipCodeConverter>
        locationToZipCodeConverterProvider,
      Provider<ZipCodeProvider>
        locationGatewayProvider,
      Provider<Clock> timeSupplierProvider,
      Provider<SponsoredDataConfigGateway>
        sponsoredDataConfigurationGatewayProvider,
      Provider<BlackoutErrorMessages>
        sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider,
      Provider<NetworksSectionStringsProvider>
        getNetworksUseCaseResourcesProvider,
      Provider<StreamMobileDataSettings>
        streamMobileDataSettingsProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<SponsorshipGateway> sponsoredDataGatewayProvider,
      Provider<MetaDataAppProvider> metaDataAppProvider,
      Provider<LoginSettings> loginSettingsProvider,
      Provider<SponsorDataNotificationSettings>
        sponsorDataNotificationSettingsProvider,
      Provider<ReportingSettings> reportingSettingsProvider,
      Provider<HiddenSettings> hiddenSettingsProvider,
      Provider<PlaybackTokenGateway>
        entitlementValidationServiceGatewayProvider,
      Provider<StreamingQualitySettings>
        streamingQualitySettingsProvider,
      Provider<SponsoredStatus> sponsorshipStateProvider,
      Provider<PlayLiveTVOnLaunchSettings>
        playLiveTVOnLaunchSettingsProvider,
      Provider<AutoplayNextEpisodeSettings>
        autoplayNextEpisodeSettingsProvider,
      Provider<PersonsGateway> personsGatewayProvider,
      Provider<ProgramsFetchScheduler> programsFetchSchedulerProvider,
      Provider<LiveProgramPlaybackCache> programsCacheProvider,
      Provider<ABCGetPlaybackUrlGateway>
        abcGetPlaybackUrlGatewayProvider,
      Provider<NBCGetPlaybackUrlGateway>
        nbcGetPlaybackUrlGatewayProvider,
      Provider<MuteSettings> muteSettingsProvider,
      Provider<VersionCheckGateway> versionCheckGatewayProvider,
      Provider<LocationSettings> geoRestrictionExemptionProvider,
      Provider<DisplayInfo> displayCheckerGatewayProvider) {  
    // Forwards every argument positionally. The types all differ, so the compiler would reject
    // most misorderings here, but the constructor's asserts are the only null check, and they run
    // only with assertions enabled.
    return new CommonDependenciesModule_GetUseCaseDependenciesProviderFactory(module, channelsGatewayProvider, vodMoviesGatewayProvider, vodtvSeriesGatewayProvider, channelSettingsProvider, imageURLProviderGatewayProvider, searchGatewayProvider, favoritesGatewayProvider, recentSearchesGatewayProvider, umsGatewayProvider, containerGatewayProvider, configurationGatewayProvider, historyGatewayProvider, startupConfigurationPersisterProvider, bookmarksGatewayProvider, reportersProvider, umsSettingsProvider, emailVerificationGatewayProvider, cacheManagerProvider, playbackLibraryManagerProvider, closedCaptionSettingsProvider, networkCheckerGatewayProvider, gpsLocationEntityProvider, phoneStateChangedEntityProvider, networkLocationEntityProvider, myLocationCacheProvider, locationToZipCodeConverterProvider, locationGatewayProvider, timeSupplierProvider, sponsoredDataConfigurationGatewayProvider, sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider, getNetworksUseCaseResourcesProvider, streamMobileDataSettingsProvider, deviceInfoProvider, sponsoredDataGatewayProvider, metaDataAppProvider, loginSettingsProvider, sponsorDataNotificationSettingsProvider, reportingSettingsProvider, hiddenSettingsProvider, entitlementValidationServiceGatewayProvider, streamingQualitySettingsProvider, sponsorshipStateProvider, playLiveTVOnLaunchSettingsProvider, autoplayNextEpisodeSettingsProvider, personsGatewayProvider, programsFetchSchedulerProvider, programsCacheProvider, abcGetPlaybackUrlGatewayProvider, nbcGetPlaybackUrlGatewayProvider, muteSettingsProvider, versionCheckGatewayProvider, geoRestrictionExemptionProvider, displayCheckerGatewayProvider);
  }
}
