/*
 * Builds the log-out use case. create fetches each collaborator that logout needs from the
 * application dependencies and runs requireImplementation on most of them. It then bundles them
 * into a LogOutDependencies and returns a new LogOutUseCaseImpl. The return type is Object, so
 * callers reach the use case through the UseCaseProvider base rather than this class. The fetch
 * and check calls come in pairs, one pair per collaborator, in the same order the getters are
 * listed.
 */
package com.Prilano.OnDemand.domain.usecase.logout;

import com.Prilano.OnDemand.domain.cache.CacheManager;
import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.settings.ClosedCaptionSettings;
import com.Prilano.OnDemand.domain.settings.LoginSettings;
import com.Prilano.OnDemand.domain.settings.MuteSettings;
import com.Prilano.OnDemand.domain.settings.PlayLiveTVOnLaunchSettings;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.settings.StreamMobileDataSettings;
import com.Prilano.OnDemand.domain.settings.StreamingQualitySettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesGateway;

public final class LogOutProvider extends UseCaseProvider {

    /**
     * Create the use case.
     *
     * @param appDependencies - Application layer implementation of all dependencies
     *                        exposed to domain.
     * @param useCaseLocator  - Locator for most up to date use case implemetations.
     * @return implementation of the use case.
     */
    @Override
    protected final Object create(final AppDependencies appDependencies,
                                  final UseCaseLocator useCaseLocator) {
        // This UmsSettings becomes the userSessionSettings field, which execute uses to clear the
        // user, entitlement and WhereAMI sessions and to reset the keep-signed flag.
        final UmsSettings umsSettings = appDependencies.getUMSSettings();
        requireImplementation(UmsSettings.class, umsSettings);
        final StreamMobileDataSettings streamMobileDataSettings = appDependencies.getStreamMobileDataSettings();
        requireImplementation(StreamMobileDataSettings.class, streamMobileDataSettings);
        final CacheManager cacheManager = appDependencies.getCacheManager();
        requireImplementation(CacheManager.class, cacheManager);
        final PlaybackLibraryManager libraryManager = appDependencies.getPlaybackLibraryManager();
        requireImplementation(PlaybackLibraryManager.class, libraryManager);
        final ClosedCaptionSettings closedCaptionSettings = appDependencies.getClosedCaptionSettings();
        requireImplementation(ClosedCaptionSettings.class, closedCaptionSettings);
        // The recent searches gateway is stored as searchGateway, and execute only calls
        // clearRecentSearches on it.
        final RecentSearchesGateway recentSearchesGateway = appDependencies.getRecentSearchesGateway();
        requireImplementation(RecentSearchesGateway.class, recentSearchesGateway);
        final LoginSettings loginSettings = appDependencies.getLoginSettings();
        requireImplementation(LoginSettings.class, loginSettings);
        final ReportingSettings reportingSettings = appDependencies.getReportingSettings();
        requireImplementation(ReportingSettings.class, reportingSettings);
        // The getter is named for UMS but the value is typed LoginGateway. It is the only
        // collaborator that execute hands the session token to, through logout.
        final LoginGateway umsGateway = appDependencies.getUMSGateway();
        requireImplementation(LoginGateway.class, umsGateway);
        final ChannelSettings channelSettings = appDependencies.getChannelSettings();
        requireImplementation(ChannelSettings.class, channelSettings);
        final AutoplayNextEpisodeSettings autoplayNextEpisodeSettings = appDependencies.getAutoplayNextEpisodeSettings();
        requireImplementation(AutoplayNextEpisodeSettings.class, autoplayNextEpisodeSettings);
        final MuteSettings muteSettings = appDependencies.getMuteSettings();
        requireImplementation(MuteSettings.class, muteSettings);
        final PlayLiveTVOnLaunchSettings playLiveTVOnLaunchSettings = appDependencies.getPlayLiveTVOnLaunchSettings();
        requireImplementation(PlayLiveTVOnLaunchSettings.class, playLiveTVOnLaunchSettings);
        // Unlike the values fetched before it, this one gets no requireImplementation call and is
        // passed on as it is. execute later calls clearStreamingQualityPreferences on it.
        final StreamingQualitySettings streamingQualitySettings = appDependencies.getStreamingQualitySettings();

        // Arguments are positional and follow the constructor's parameter order, not the field
        // order. Every parameter has a distinct type, so a swapped pair fails to compile rather
        // than wiring the wrong store.
        final LogOutUseCaseImpl.LogOutDependencies dependencies = new LogOutUseCaseImpl.LogOutDependencies(umsSettings,
                cacheManager,
                closedCaptionSettings,
                recentSearchesGateway,
                streamMobileDataSettings,
                loginSettings,
                reportingSettings,
                umsGateway,
                channelSettings,
                streamingQualitySettings,
                autoplayNextEpisodeSettings,
                playLiveTVOnLaunchSettings,
                muteSettings);

        // Each create call yields a fresh use case, which keeps this dependency bundle for its
        // whole life.
        return new LogOutUseCaseImpl(dependencies);
    }
}
