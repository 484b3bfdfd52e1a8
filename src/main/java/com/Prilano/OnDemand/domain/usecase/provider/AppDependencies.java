/*
 * Declares the one bundle of collaborators that BaseUseCaseLocator passes, unchanged, to every
 * UseCaseProvider.create call. Providers read from it the gateways, settings, caches, clock,
 * string sources and reporters they need to build a use case. Nothing here fixes whether a getter
 * returns a shared object or a new one each time. Where a getter's result may be null, a provider
 * can pass it through UseCaseProvider.requireImplementation, which throws
 * DependencyImplementationNotFoundException naming the missing type. Several getter names do not
 * match their return types, so match an implementation by the declared return type, not by the
 * method name.
 */
package com.Prilano.OnDemand.domain.usecase.provider;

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
import com.Prilano.OnDemand.domain.usecase.dependency.location.entity.LocationProvider2;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.location.LocationToZipCodeConverter;
import com.Prilano.OnDemand.domain.usecase.location.cache.LocationCache;
import com.Prilano.OnDemand.domain.usecase.location.zipcode.ZipCodeProvider;
import com.Prilano.OnDemand.domain.usecase.login.EmailVerificationGateway;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.movie.gateway.VodMovieUseCase;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksSectionStringsProvider;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlGatewayResolver;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackTokenGateway;
import com.Prilano.OnDemand.domain.usecase.component.ProgramsFetchScheduler;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesGateway;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.SponsoredStatus;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsoredDataConfigGateway;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.gateway.SponsorshipGateway;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckGateway;

import java.util.List;

public interface AppDependencies {
    CacheManager getCacheManager();

    /**
     * Channel data is reached through this gateway. The live-program cache and fetch scheduler
     * further down are separate objects that a provider must request on its own.
     */
    ChannelsGateway getChannelsGateway();

    PlaybackUrlGatewayResolver getPlaybackUrlGatewayResolver();

    RecentSearchesGateway getRecentSearchesGateway();

    SearchGateway getSearchGateway();

    ChannelSettings getChannelSettings();

    /**
     * Returns a LoginGateway even though the name says UMS. The stored UMS state comes separately
     * from getUMSSettings below.
     */
    LoginGateway getUMSGateway();

    UmsSettings getUMSSettings();

    StreamingQualitySettings getStreamingQualitySettings();

    StreamMobileDataSettings getStreamMobileDataSettings();

    ClosedCaptionSettings getClosedCaptionSettings();

    /**
     * Returns a Clock. It is the only time source this interface offers to providers.
     */
    Clock getTimeSupplier();

    /**
     * Returns NetworkStatus2, not a type named after the getter.
     */
    NetworkStatus2 getNetworkCheckerGateway();

    MetaDataAppProvider getMetaDataAppProvider();

    /**
     * Returns a PlaybackTokenGateway. Match implementations by that type, not by the entitlement
     * wording of the getter.
     */
    PlaybackTokenGateway getEntitlementValidationServiceGateway();

    DeviceInfo getDeviceInfo();

    PersonsGateway getPersonsGateway();

    VODTVSeriesGateway getVODTVSeriesGateway();

    /**
     * The declared type is VodMovieUseCase, not a gateway interface, although the getter name says
     * gateway.
     */
    VodMovieUseCase getVODMoviesGateway();

    PlaybackLibraryManager getPlaybackLibraryManager();

    /**
     * Returns a LiveProgramPlaybackCache under the shorter name getProgramsCache.
     */
    LiveProgramPlaybackCache getProgramsCache();

    ProgramsFetchScheduler getProgramsFetchScheduler();

    /**
     * Returns a ZipCodeProvider. The converter on the next getter is a separate dependency.
     */
    ZipCodeProvider getLocationGateway();

    LocationToZipCodeConverter getLocationToZipCodeConverter();

    EmailVerificationGateway getEmailVerificationGateway();

    SponsorshipGateway getSponsoredDataGateway();

    SponsoredDataConfigGateway getSponsoredDataConfigurationGateway();

    SponsoredStatus getSponsorshipStateProvider();

    ContainerGateway getContainerGateway();

    DisplayInfo getDisplayCheckerGateway();

    LoginSettings getLoginSettings();

    BookmarksGateway getBookmarksGateway();

    FavoritesGateway getFavoritesGateway();

    HistoryGateway getHistoryGateway();

    LocationCache getMyLocationCache();

    /**
     * This getter and getGPSLocationEntity share the LocationProvider2 type. Only the getter a
     * provider calls tells the two sources apart, so swapping the calls would compile silently.
     */
    LocationProvider2 getNetworkLocationEntity();

    LocationProvider2 getGPSLocationEntity();

    HiddenSettings getHiddenSettings();

    MuteSettings getMuteSettings();

    PlayLiveTVOnLaunchSettings getPlayLiveTVOnLaunchSettings();

    /**
     * Returns LocationSettings, despite the geo-restriction name.
     */
    LocationSettings getGeoRestrictionExemption();

    ReportingSettings getReportingSettings();

    /**
     * Returns a list rather than a single reporter, so a consumer must handle each element. This
     * interface sets no order and no minimum size.
     */
    List<EventReporter2> getReporters();

    VersionCheckGateway getVersionCheckGateway();

    StartupConfigurationPersister getStartupConfigurationPersister();

    /**
     * Returns a StartupConfigurationProvider. It is a separate dependency from the persister
     * above, so reading and saving startup configuration go through two objects.
     */
    StartupConfigurationProvider getConfigurationGateway();

    SponsorDataNotificationSettings getSponsorDataNotificationSettings();

    ImageURLProviderFactory getImageURLProviderGateway();

    /**
     * Supplies the message texts under a long getter name tied to the blackout heartbeat use case.
     * Its type is BlackoutErrorMessages.
     */
    BlackoutErrorMessages getSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider();

    /**
     * Supplies the strings for the networks section through a NetworksSectionStringsProvider.
     */
    NetworksSectionStringsProvider getNetworksSectionUseCaseStringsProvider();

    AutoplayNextEpisodeSettings getAutoplayNextEpisodeSettings();
}
