package com.Prilano.OnDemand.domain.usecase.provider;

import com.Prilano.OnDemand.domain.MetaDataApp;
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
import com.Prilano.OnDemand.domain.usecase.bookmarks.dependency.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.castdetails.dependency.PersonsGateway;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.dependency.BlackoutErrorMessages;
import com.Prilano.OnDemand.domain.usecase.channel.cache.LiveProgramPlaybackCache;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.configuration.StartupConfigurationProvider;
import com.Prilano.OnDemand.domain.usecase.container.dependency.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;
import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.Prilano.OnDemand.domain.usecase.dependency.location.entity.LocationProvider2;
import com.Prilano.OnDemand.domain.usecase.favorites.dependency.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.history.dependency.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.location.LocationToZipCodeConverter;
import com.Prilano.OnDemand.domain.usecase.location.cache.LocationCache;
import com.Prilano.OnDemand.domain.usecase.location.dependency.ZipCodeProvider;
import com.Prilano.OnDemand.domain.usecase.login.EmailVerificationGateway;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.movie.dependency.VODMoviesGateway;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksSectionStringsProvider;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlGatewayResolver;
import com.Prilano.OnDemand.domain.usecase.playback.dependency.EntitlementValidationServiceGateway;
import com.Prilano.OnDemand.domain.usecase.scheduling.CommandHandler;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesGateway;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.SponsorshipStateProvider;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.dependency.SponsoredDataConfigGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.dependency.SponsorshipGateway;
import com.Prilano.OnDemand.domain.usecase.tvseries.dependency.VOD_TVSeriesGateway;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckGateway;

import java.util.List;

/**
 * Everything a UseCaseProvider may read while building a use case. Nothing here forbids a getter
 * returning null. A provider that passes a getter's result to requireImplementation turns that
 * null into DependencyImplementationNotFoundException naming the expected class.
 */
public interface AppDependencies {
    CacheManager getCacheManager();

    ChannelsGateway getChannelsGateway();

    PlaybackUrlGatewayResolver getPlaybackUrlGatewayResolver();

    RecentSearchesGateway getRecentSearchesGateway();

    SearchGateway getSearchGateway();

    ChannelSettings getChannelSettings();

    /**
     * The method name and return type disagree here and in several getters below, such as
     * getTimeSupplier, getLocationGateway and getNetworkCheckerGateway. What a provider receives
     * is the return type.
     */
    LoginGateway getUMSGateway();

    UmsSettings getUMSSettings();

    StreamingQualitySettings getStreamingQualitySettings();

    StreamMobileDataSettings getStreamMobileDataSettings();

    ClosedCaptionSettings getClosedCaptionSettings();

    Clock getTimeSupplier();

    NetworkStatus getNetworkCheckerGateway();

    MetaDataApp getMetaDataAppProvider();

    EntitlementValidationServiceGateway getEntitlementValidationServiceGateway();

    DeviceInfo getDeviceInfo();

    PersonsGateway getPersonsGateway();

    VOD_TVSeriesGateway getVODTVSeriesGateway();

    VODMoviesGateway getVODMoviesGateway();

    PlaybackLibraryManager getPlaybackLibraryManager();

    LiveProgramPlaybackCache getProgramsCache();

    CommandHandler getProgramsFetchScheduler();

    ZipCodeProvider getLocationGateway();

    LocationToZipCodeConverter getLocationToZipCodeConverter();

    EmailVerificationGateway getEmailVerificationGateway();

    SponsorshipGateway getSponsoredDataGateway();

    SponsoredDataConfigGateway getSponsoredDataConfigurationGateway();

    SponsorshipStateProvider getSponsorshipStateProvider();

    ContainerGateway getContainerGateway();

    DisplayInfo getDisplayCheckerGateway();

    LoginSettings getLoginSettings();

    BookmarksGateway getBookmarksGateway();

    FavoritesGateway getFavoritesGateway();

    HistoryGateway getHistoryGateway();

    LocationCache getMyLocationCache();

    /**
     * This getter and getGPSLocationEntity share the type LocationProvider2, so the type alone
     * cannot tell them apart. The method called decides which one a provider gets.
     */
    LocationProvider2 getNetworkLocationEntity();

    LocationProvider2 getGPSLocationEntity();

    HiddenSettings getHiddenSettings();

    MuteSettings getMuteSettings();

    PlayLiveTVOnLaunchSettings getPlayLiveTVOnLaunchSettings();

    LocationSettings getGeoRestrictionExemption();

    ReportingSettings getReportingSettings();

    /**
     * Returns a list, which may be empty. Nothing here says whether it may be null or may hold the
     * same reporter twice.
     */
    List<EventReporter2> getReporters();

    VersionCheckGateway getVersionCheckGateway();

    StartupConfigurationPersister getStartupConfigurationPersister();

    StartupConfigurationProvider getConfigurationGateway();

    SponsorDataNotificationSettings getSponsorDataNotificationSettings();

    ImageURLProviderFactory getImageURLProviderGateway();

    BlackoutErrorMessages getSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider();

    NetworksSectionStringsProvider getNetworksSectionUseCaseStringsProvider();

    AutoplayNextEpisodeSettings getAutoplayNextEpisodeSettings();
}
