/*
 * Collects the collaborators that the use cases depend on and hands them out through the
 * AppDependencies getters. The constructor receives each dependency once and stores it in a field.
 * Every getter except getPlaybackUrlGatewayResolver returns that stored reference unchanged; that
 * one builds a new resolver from the ABC and NBC playback-URL gateways on each call. Nothing in
 * this class changes a field after construction, so the getters return exactly what the creator
 * passed in, including null.
 */
package com.Prilano.OnDemand.common.usecase;

import com.Prilano.OnDemand.common.location.GPSLocationEntity;
import com.Prilano.OnDemand.common.location.NetworkLocationEntity;
import com.Prilano.OnDemand.common.phonestate.PhoneStateChangedEntity;
import com.Prilano.OnDemand.common.usecase.playback.GetPlaybackUrlGatewayResolverImpl;
import com.Prilano.OnDemand.common.usecase.playback.dependency.ABCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.common.usecase.playback.dependency.NBCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.domain.MetaDataAppProvider;
import com.Prilano.OnDemand.domain.cache.CacheManager;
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
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.time.Clock;
import com.Prilano.OnDemand.domain.usecase.startup2.StartupConfigurationProvider;
import com.Prilano.OnDemand.domain.usecase.component.ProgramsFetchScheduler;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.castdetails.gateway.PersonsGateway;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.messages.BlackoutErrorMessages;
import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;
import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.Marker;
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
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlGatewayResolver;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackTokenGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesGateway;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.SponsoredStatus;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckGateway;

import java.util.List;

/**
 * Provides the dependencies that the use cases need.
 */
public class UseCaseDependenciesProviderImpl implements AppDependencies {

    /**
     * The content and account gateways come first: channels, VOD movies and series, search,
     * favorites, login, version check, email verification, containers, bookmarks, startup
     * configuration and history. Each one is set once in the constructor and handed out as the
     * same reference by its getter.
     */
    private final ChannelsGateway channelsGateway;
    /**
     * The declared type is VodMovieUseCase, but callers reach this object only through
     * getVODMoviesGateway, so the getter name describes it as a gateway rather than by its type.
     */
    private final VodMovieUseCase vodMoviesGateway;
    private final VODTVSeriesGateway vodtvSeriesGateway;
    private final ChannelSettings channelSettings;
    private final ImageURLProviderFactory imageURLProviderGateway;
    private final SearchGateway searchGateway;
    private final FavoritesGateway favoritesGateway;
    private final RecentSearchesGateway recentSearchesGateway;
    /**
     * Holds the LoginGateway passed in as the loginGateway argument, and getUMSGateway returns it.
     * The parameter, the field and the getter use three different names for one object, so search
     * for the type when tracing where it is used.
     */
    private final LoginGateway UMSGateway;
    private final VersionCheckGateway versionCheckGateway;
    private final EmailVerificationGateway emailVerificationGateway;
    private final ContainerGateway containerGateway;
    private final BookmarksGateway bookmarksGateway;
    /**
     * Read through getConfigurationGateway, while saving goes through the separate
     * StartupConfigurationPersister field below. Nothing in this class connects the two, so they
     * are independent references that the caller supplies.
     */
    private final StartupConfigurationProvider configurationGateway;
    private final HistoryGateway historyGateway;
    private final StartupConfigurationPersister startupConfigurationPersister;

    /**
     * The constructor stores this list as the very reference it receives, without a copy.
     * getReporters therefore hands out that same list, and a change made through it by any holder
     * is visible to every other caller.
     */
    private final List<EventReporter2> reporters;
    private final UmsSettings umsSettings;
    private final CacheManager cacheManager;
    private final PlaybackLibraryManager playbackLibraryManager;
    private final ClosedCaptionSettings closedCaptionSettings;

    /**
     * Network status is exposed under the name getNetworkCheckerGateway, not under its type name.
     */
    private final NetworkStatus2 networkCheckerGateway;
    /**
     * This group holds location state: the GPS and network location entities, a location cache, a
     * converter from location to zip code, and a zip-code provider. The provider is kept as
     * locationGateway and returned by getLocationGateway, so its name does not mention zip codes.
     */
    private final GPSLocationEntity gpsLocationEntity;
    private final NetworkLocationEntity networkLocationEntity;
    private final LocationCache myLocationCache;
    private final LocationToZipCodeConverter locationToZipCodeConverter;
    private final ZipCodeProvider locationGateway;

    /**
     * The Clock is returned by getTimeSupplier, so every use case that reads time through this
     * provider gets this same instance.
     */
    private final Clock timeSupplier;
    private final SponsoredDataConfigGateway sponsoredDataConfigurationGateway;
    /**
     * The field carries a get prefix but is returned by getNetworksSectionUseCaseStringsProvider,
     * so the field name and the getter name do not match. Rename with care.
     */
    private final NetworksSectionStringsProvider getNetworksUseCaseResourcesProvider;
    /**
     * Blackout error messages are exposed through
     * getSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider, whose name refers to a use case
     * rather than to the BlackoutErrorMessages type.
     */
    private final BlackoutErrorMessages sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider;
    private final StreamMobileDataSettings streamMobileDataSettings;
    private final DeviceInfo deviceInfo;
    private final SponsorshipGateway sponsoredDataGateway;
    private final MetaDataAppProvider metaDataAppProvider;
    private final LoginSettings loginSettings;
    private final SponsorDataNotificationSettings sponsorDataNotificationSettings;
    private final ReportingSettings reportingSettings;
    /**
     * Unlike most fields, hiddenSettings, streamingQualitySettings, programsCache, muteSettings,
     * geoRestrictionExemption and displayCheckerGateway are not final. In this class each is still
     * written only by the constructor, so each keeps the value passed in.
     */
    private HiddenSettings hiddenSettings;
    /**
     * The PlaybackTokenGateway is stored and returned under the entitlement-validation name.
     */
    private final PlaybackTokenGateway entitlementValidationServiceGateway;
    private StreamingQualitySettings streamingQualitySettings;
    /**
     * SponsoredStatus is returned by getSponsorshipStateProvider. The sponsored-data configuration
     * gateway and the sponsorship gateway are separate fields with their own getters.
     */
    private final SponsoredStatus sponsorshipStateProvider;
    private final PlayLiveTVOnLaunchSettings playLiveTVOnLaunchSettings;
    private final AutoplayNextEpisodeSettings autoplayNextEpisodeSettings;
    private final PersonsGateway personsGateway;
    private final ProgramsFetchScheduler programsFetchScheduler;
    /**
     * The live-program playback cache is exposed as getProgramsCache and lives apart from the
     * programs fetch scheduler above. Any coordination between the two happens outside this class.
     */
    private LiveProgramPlaybackCache programsCache;
    /**
     * The ABC and NBC playback-URL gateways have no getters of their own. Only
     * getPlaybackUrlGatewayResolver reads them, and it wraps both in a fresh resolver each time.
     */
    private final ABCGetPlaybackUrlGateway abcGetPlaybackUrlGateway;
    private final NBCGetPlaybackUrlGateway nbcGetPlaybackUrlGateway;
    private MuteSettings muteSettings;
    /**
     * Stored as PhoneStateChangedEntity, but getPhoneStateEntity returns it typed as Marker.
     */
    private final PhoneStateChangedEntity phoneStateChangedEntity;
    /**
     * The LocationSettings value is kept under the name geoRestrictionExemption and returned by
     * the getter of the same name.
     */
    private LocationSettings geoRestrictionExemption;
    /**
     * The DisplayInfo value is kept under the display-checker name and returned by
     * getDisplayCheckerGateway.
     */
    private DisplayInfo displayCheckerGateway;

    /**
     * Copies each argument into its field and does nothing else: no validation, no calls and no
     * derived state. A null argument is stored as is and later returned as null by its getter. The
     * parameter order differs from the field order; for example, versionCheckGateway comes near
     * the end of the list although its field sits among the early gateways. Callers must follow
     * this signature when they add or reorder arguments.
     */
    public UseCaseDependenciesProviderImpl(ChannelsGateway channelsGateway,
                                    VodMovieUseCase vodMoviesGateway,
                                    VODTVSeriesGateway vodtvSeriesGateway,
                                    ChannelSettings channelSettings,
                                    ImageURLProviderFactory imageURLProviderGateway,
                                    SearchGateway searchGateway,
                                    FavoritesGateway favoritesGateway,
                                    RecentSearchesGateway recentSearchesGateway,
                                    LoginGateway loginGateway,
                                    ContainerGateway containerGateway,
                                    StartupConfigurationProvider configurationGateway,
                                    HistoryGateway historyGateway,
                                    StartupConfigurationPersister startupConfigurationPersister,
                                    BookmarksGateway bookmarksGateway,
                                    List<EventReporter2> reporters,
                                    UmsSettings umsSettings,
                                    EmailVerificationGateway emailVerificationGateway,
                                    CacheManager cacheManager,
                                    PlaybackLibraryManager playbackLibraryManager,
                                    ClosedCaptionSettings closedCaptionSettings,
                                    NetworkStatus2 networkCheckerGateway,
                                    LocationCache myLocationCache,
                                    LocationToZipCodeConverter locationToZipCodeConverter,
                                    ZipCodeProvider locationGateway,
                                    Clock timeSupplier,
                                    SponsoredDataConfigGateway sponsoredDataConfigurationGateway,
                                    GPSLocationEntity gpsLocationEntity,
                                    PhoneStateChangedEntity phoneStateChangedEntity,
                                    NetworkLocationEntity networkLocationEntity,
                                    NetworksSectionStringsProvider getNetworksUseCaseResourcesProvider,
                                    SponsorshipGateway sponsoredDataGateway,
                                    MetaDataAppProvider metaDataAppProvider,
                                    BlackoutErrorMessages sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider,
                                    DeviceInfo deviceInfo,
                                    StreamMobileDataSettings streamMobileDataSettings,
                                    LoginSettings loginSettings,
                                    SponsorDataNotificationSettings sponsorDataNotificationSettings,
                                    ReportingSettings reportingSettings,
                                    HiddenSettings hiddenSettings,
                                    StreamingQualitySettings streamingQualitySettings,
                                    PlaybackTokenGateway entitlementValidationServiceGateway,
                                    SponsoredStatus sponsorshipStateProvider,
                                    PlayLiveTVOnLaunchSettings playLiveTVOnLaunchSettings,
                                    AutoplayNextEpisodeSettings autoplayNextEpisodeSettings,
                                    PersonsGateway personsGateway,
                                    ABCGetPlaybackUrlGateway abcGetPlaybackUrlGateway,
                                    NBCGetPlaybackUrlGateway nbcGetPlaybackUrlGateway,
                                    ProgramsFetchScheduler programsFetchScheduler,
                                    LiveProgramPlaybackCache programsCache,
                                    MuteSettings muteSettings,
                                    VersionCheckGateway versionCheckGateway,
                                    LocationSettings geoRestrictionExemption,
                                    DisplayInfo displayCheckerGateway) {
        // The assignments follow the field layout rather than the parameter order. Each one copies
        // a single argument into its own field and none depends on another, so their order has no
        // effect on the result.
        this.channelsGateway = channelsGateway;
        this.vodMoviesGateway = vodMoviesGateway;
        this.vodtvSeriesGateway = vodtvSeriesGateway;
        this.channelSettings = channelSettings;
        this.imageURLProviderGateway = imageURLProviderGateway;
        this.searchGateway = searchGateway;
        this.favoritesGateway = favoritesGateway;
        this.recentSearchesGateway = recentSearchesGateway;
        // No this qualifier is needed here, because the field UMSGateway and the parameter
        // loginGateway have different names, so no shadowing has to be resolved.
        UMSGateway = loginGateway;
        this.versionCheckGateway = versionCheckGateway;
        this.emailVerificationGateway = emailVerificationGateway;
        this.containerGateway = containerGateway;
        this.bookmarksGateway = bookmarksGateway;
        this.configurationGateway = configurationGateway;
        this.historyGateway = historyGateway;
        this.startupConfigurationPersister = startupConfigurationPersister;

        // If the caller passes null, getReporters later returns null rather than an empty list,
        // because nothing here substitutes a default.
        this.reporters = reporters;
        this.umsSettings = umsSettings;
        this.cacheManager = cacheManager;
        this.playbackLibraryManager = playbackLibraryManager;
        this.closedCaptionSettings = closedCaptionSettings;

        this.networkCheckerGateway = networkCheckerGateway;
        this.gpsLocationEntity = gpsLocationEntity;
        this.networkLocationEntity = networkLocationEntity;
        this.myLocationCache = myLocationCache;
        this.locationToZipCodeConverter = locationToZipCodeConverter;
        this.locationGateway = locationGateway;

        this.timeSupplier = timeSupplier;
        this.sponsoredDataConfigurationGateway = sponsoredDataConfigurationGateway;
        this.getNetworksUseCaseResourcesProvider = getNetworksUseCaseResourcesProvider;
        this.sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider = sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider;
        this.streamMobileDataSettings = streamMobileDataSettings;
        this.deviceInfo = deviceInfo;
        this.sponsoredDataGateway = sponsoredDataGateway;
        this.metaDataAppProvider = metaDataAppProvider;
        this.loginSettings = loginSettings;
        this.sponsorDataNotificationSettings = sponsorDataNotificationSettings;
        this.reportingSettings = reportingSettings;
        // The non-final fields are assigned here just like the final ones. Only their declarations
        // differ, not how they are initialised.
        this.hiddenSettings = hiddenSettings;
        this.entitlementValidationServiceGateway = entitlementValidationServiceGateway;
        this.streamingQualitySettings = streamingQualitySettings;
        this.sponsorshipStateProvider = sponsorshipStateProvider;
        this.playLiveTVOnLaunchSettings = playLiveTVOnLaunchSettings;
        this.autoplayNextEpisodeSettings = autoplayNextEpisodeSettings;
        this.personsGateway = personsGateway;
        this.programsFetchScheduler = programsFetchScheduler;
        this.programsCache = programsCache;
        // These two are the only constructor arguments that no getter returns directly. They are
        // used only to build the playback-URL resolver on demand.
        this.abcGetPlaybackUrlGateway = abcGetPlaybackUrlGateway;
        this.nbcGetPlaybackUrlGateway = nbcGetPlaybackUrlGateway;
        this.muteSettings = muteSettings;
        this.phoneStateChangedEntity = phoneStateChangedEntity;
        this.geoRestrictionExemption = geoRestrictionExemption;
        this.displayCheckerGateway = displayCheckerGateway;
    }

    /**
     * From here on, each getter returns its field exactly as stored, with no lazy creation,
     * copying or null check. Repeated calls therefore give back the same object, except for the
     * playback-URL resolver near the end.
     */
    @Override
    public ChannelsGateway getChannelsGateway() {
        return channelsGateway;
    }

    /**
     * The movie gateway is returned under the gateway name, although its type is VodMovieUseCase.
     */
    @Override
    public VodMovieUseCase getVODMoviesGateway() {
        return vodMoviesGateway;
    }

    @Override
    public VODTVSeriesGateway getVODTVSeriesGateway() {
        return vodtvSeriesGateway;
    }

    @Override
    public ChannelSettings getChannelSettings() {
        return channelSettings;
    }

    @Override
    public ImageURLProviderFactory getImageURLProviderGateway() {
        return imageURLProviderGateway;
    }

    @Override
    public SearchGateway getSearchGateway() {
        return searchGateway;
    }

    @Override
    public FavoritesGateway getFavoritesGateway() {
        return favoritesGateway;
    }

    @Override
    public RecentSearchesGateway getRecentSearchesGateway() {
        return recentSearchesGateway;
    }

    /**
     * Returns the object that arrived as the loginGateway constructor argument.
     */
    @Override
    public LoginGateway getUMSGateway() {
        return UMSGateway;
    }

    @Override
    public VersionCheckGateway getVersionCheckGateway() {
        return versionCheckGateway;
    }

    @Override
    public EmailVerificationGateway getEmailVerificationGateway() {
        return emailVerificationGateway;
    }

    @Override
    public ContainerGateway getContainerGateway() {
        return containerGateway;
    }

    @Override
    public BookmarksGateway getBookmarksGateway() {
        return bookmarksGateway;
    }

    @Override
    public HistoryGateway getHistoryGateway() {
        return historyGateway;
    }

    /**
     * Returns the StartupConfigurationProvider, named a gateway in this interface.
     */
    @Override
    public StartupConfigurationProvider getConfigurationGateway() {
        return configurationGateway;
    }

    @Override
    public StartupConfigurationPersister getStartupConfigurationPersister() {
        return startupConfigurationPersister;
    }

    /**
     * Returns the reporters list by reference, so callers share one mutable list, or receive null
     * if null was passed.
     */
    @Override
    public List<EventReporter2> getReporters() {
        return reporters;
    }

    @Override
    public UmsSettings getUMSSettings() {
        return umsSettings;
    }

    @Override
    public CacheManager getCacheManager() {
        return cacheManager;
    }

    @Override
    public PlaybackLibraryManager getPlaybackLibraryManager() {
        return playbackLibraryManager;
    }

    @Override
    public ClosedCaptionSettings getClosedCaptionSettings() {
        return closedCaptionSettings;
    }

    /**
     * Returns the NetworkStatus2 dependency under its network-checker name.
     */
    @Override
    public NetworkStatus2 getNetworkCheckerGateway() {
        return networkCheckerGateway;
    }

    @Override
    public GPSLocationEntity getGPSLocationEntity() {
        return gpsLocationEntity;
    }

    @Override
    public NetworkLocationEntity getNetworkLocationEntity() {
        return networkLocationEntity;
    }

    @Override
    public LocationCache getMyLocationCache() {
        return myLocationCache;
    }

    @Override
    public LocationToZipCodeConverter getLocationToZipCodeConverter() {
        return locationToZipCodeConverter;
    }

    /**
     * Returns the ZipCodeProvider, which the interface calls the location gateway.
     */
    @Override
    public ZipCodeProvider getLocationGateway() {
        return locationGateway;
    }

    @Override
    public Clock getTimeSupplier() {
        return timeSupplier;
    }

    /**
     * Returns the blackout error messages, exposed under a use-case-specific name.
     */
    @Override
    public BlackoutErrorMessages getSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider() {
        return sendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider;
    }

    @Override
    public SponsoredDataConfigGateway getSponsoredDataConfigurationGateway() {
        return sponsoredDataConfigurationGateway;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public StreamMobileDataSettings getStreamMobileDataSettings() {
        return streamMobileDataSettings;
    }

    @Override
    public SponsorshipGateway getSponsoredDataGateway() {
        return sponsoredDataGateway;
    }

    @Override
    public MetaDataAppProvider getMetaDataAppProvider() {
        return metaDataAppProvider;
    }

    @Override
    public LoginSettings getLoginSettings() {
        return loginSettings;
    }

    @Override
    public SponsorDataNotificationSettings getSponsorDataNotificationSettings() {
        return sponsorDataNotificationSettings;
    }

    @Override
    public ReportingSettings getReportingSettings() {
        return reportingSettings;
    }

    @Override
    public HiddenSettings getHiddenSettings() {
        return hiddenSettings;
    }

    /**
     * Returns the PlaybackTokenGateway under its entitlement-validation name.
     */
    @Override
    public PlaybackTokenGateway getEntitlementValidationServiceGateway() {
        return entitlementValidationServiceGateway;
    }

    @Override
    public StreamingQualitySettings getStreamingQualitySettings() {
        return streamingQualitySettings;
    }

    @Override
    public SponsoredStatus getSponsorshipStateProvider() {
        return sponsorshipStateProvider;
    }

    @Override
    public PlayLiveTVOnLaunchSettings getPlayLiveTVOnLaunchSettings() {
        return playLiveTVOnLaunchSettings;
    }

    @Override
    public AutoplayNextEpisodeSettings getAutoplayNextEpisodeSettings() {
        return autoplayNextEpisodeSettings;
    }

    /**
     * Returns the field named getNetworksUseCaseResourcesProvider. The getter and field names
     * differ, but both refer to the one NetworksSectionStringsProvider.
     */
    @Override
    public NetworksSectionStringsProvider getNetworksSectionUseCaseStringsProvider() {
        return getNetworksUseCaseResourcesProvider;
    }

    @Override
    public PersonsGateway getPersonsGateway() {
        return personsGateway;
    }

    @Override
    public ProgramsFetchScheduler getProgramsFetchScheduler() {
        return programsFetchScheduler;
    }

    /**
     * Returns the LiveProgramPlaybackCache passed at construction. Nothing here refreshes or
     * clears it.
     */
    @Override
    public LiveProgramPlaybackCache getProgramsCache() {
        return programsCache;
    }

    @Override
    public MuteSettings getMuteSettings() {
        return muteSettings;
    }

    /**
     * Builds a new GetPlaybackUrlGatewayResolverImpl on every call, passing the ABC gateway first
     * and the NBC gateway second. Two calls therefore never return the same instance, so comparing
     * two results by identity is always false.
     */
    @Override
    public PlaybackUrlGatewayResolver getPlaybackUrlGatewayResolver() {
        return new GetPlaybackUrlGatewayResolverImpl(abcGetPlaybackUrlGateway, nbcGetPlaybackUrlGateway);
    }

    public Marker getPhoneStateEntity() {
        return phoneStateChangedEntity;
    }

    @Override
    public LocationSettings getGeoRestrictionExemption() {
        return geoRestrictionExemption;
    }

    /**
     * Returns the DisplayInfo value exactly as received, under the display-checker name.
     */
    @Override
    public DisplayInfo getDisplayCheckerGateway() {
        return displayCheckerGateway;
    }
}
