/*
 * Logs the user out in two stages. First it asks the login gateway to end the session when a
 * non-empty token is given. Then it clears the local session data, the cache and a set of user
 * preference stores. The cleanup runs whether the gateway call returned normally or threw
 * IOException or LogOutException, and those two exceptions only change the returned model into a
 * server failure carrying the exception message. Every collaborator arrives through
 * LogOutDependencies, whose package-private fields execute reads directly.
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
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.logout.dependency.LogOutException;
import com.Prilano.OnDemand.domain.usecase.search.RecentSearchesGateway;

import java.io.IOException;

public final class LogOutUseCaseImpl implements LogOutUseCase {

    // ================================================================================================
    // Variable declarations
    // ================================================================================================
    private LogOutDependencies dependencies;

    // ================================================================================================
    // Constructors
    // ================================================================================================
    public LogOutUseCaseImpl(final LogOutDependencies a_dependencies) {
        // Stored without a null check; a null bundle surfaces as a NullPointerException on the
        // first execute.
        dependencies = a_dependencies;
    }

    // ================================================================================================
    // Logic
    // ================================================================================================
    @Override
    public final LogOutResponseModel execute(final LogOutRequestModel a_requestModel) {

        // Stays EMPTY when the token is missing or the gateway logout returns normally.
        LogOutResponseModel responseModel = LogOutResponseModel.EMPTY;
        try {

            // A null request model throws NullPointerException here. It matches neither catch, so
            // it leaves execute before any local clearing runs.
            final String sessionToken = a_requestModel.sessionToken;

            // With a null token the server call is skipped, yet every store below is still cleared
            // and EMPTY is returned.
            if (sessionToken != null && !sessionToken.isEmpty()) {
                // Only IOException and LogOutException become failure models; an unchecked
                // exception from logout escapes and skips the cleanup that follows the catch
                // blocks.
                dependencies.umsGateway.logout(sessionToken);
            }

        } catch (final IOException e) {
            //Error status
            responseModel = new LogOutServerFailureResponseModel(e.getMessage());
        } catch (final LogOutException e) {
            //Error status
            responseModel = new LogOutServerFailureResponseModel(e.getMessage());
        }
        // Clear User Session
        dependencies.userSessionSettings.clearUserSession();
        // These session clears sit after the catch blocks, so they run even after a failed server
        // logout. The caller learns of that failure only through the returned model.
        dependencies.userSessionSettings.clearEntitlementSession();
        dependencies.userSessionSettings.clearWhereAMISession();
        // The clears are plain sequential calls with no try block. An exception from any one of
        // them stops the later ones and discards responseModel.
        dependencies.userSessionSettings.setKeeMeSigned(false);

        // Clear the cacheManager
        dependencies.cacheManager.clear();

        //Clear ClosedCaption Settings
        dependencies.closedCaptionSettings.clearClosedCaptionSettings();

        //Clear RecentSearches
        dependencies.searchGateway.clearRecentSearches();

        //Clear Stream Only on Mobile Preferences
        dependencies.streamMobileDataSettings.clearStreamOnlyOnMobileDataPreferences();

        //Clear LoginSettings Settings
        dependencies.loginSettings.clearLoginSettings();

        //Clear ReportingSettings Settings
        dependencies.reportingSettings.clearReportingSettings();

        //Clear ChannelSettings Settings
        dependencies.channelSettings.clearChannelSettings();

        //Clear StreamingQualitySettings Settings
        dependencies.streamingQualitySettings.clearStreamingQualityPreferences();

        //Clear AutoplayNextEpisodeSettings Settings
        dependencies.autoplayNextEpisodeSettings.clearAutoplayNextEpisodePreference();

        //Clear MuteSettings Settings
        dependencies.muteSettings.clearMuteOnLaunch();

        //Clear ClearPlayLiveTVOnLaunchSettings Settings
        dependencies.playLiveTVOnLaunchSettings.clearPlayLiveTVOnLaunchPreference();

        // The result reflects only the gateway call; the local clears add nothing to it.
        return responseModel;
    }

    // ================================================================================================
    // Dependency Injection Object
    // ================================================================================================
    public static final class LogOutDependencies {
        // =============================================================================================
        // Required Members
        // =============================================================================================
        final CacheManager cacheManager;
        /**
         * The only field called with the session token; each of the other fields only receives
         * clear calls in execute.
         */
        final LoginGateway umsGateway;
        final RecentSearchesGateway searchGateway;
        final LoginSettings loginSettings;
        /**
         * Filled from the constructor's userSession parameter.
         */
        final UmsSettings userSessionSettings;
        final MuteSettings muteSettings;
        final ClosedCaptionSettings closedCaptionSettings;
        final StreamMobileDataSettings streamMobileDataSettings;
        final ReportingSettings reportingSettings;
        final ChannelSettings channelSettings;
        final StreamingQualitySettings streamingQualitySettings;
        final AutoplayNextEpisodeSettings autoplayNextEpisodeSettings;
        final PlayLiveTVOnLaunchSettings playLiveTVOnLaunchSettings;

        /**
         * Nothing is null-checked here, and a missing collaborator fails only when execute reaches
         * it. All fields are final, so the set is fixed once built.
         */
        public LogOutDependencies(final UmsSettings userSession,
                                  final CacheManager cacheManager,
                                  final ClosedCaptionSettings closedCaptionSettings,
                                  final RecentSearchesGateway searchGateway,
                                  final StreamMobileDataSettings streamMobileDataSettings,
                                  final LoginSettings loginSettings,
                                  final ReportingSettings reportingSettings,
                                  final LoginGateway umsGateway,
                                  final ChannelSettings channelSettings,
                                  final StreamingQualitySettings streamingQualitySettings,
                                  final AutoplayNextEpisodeSettings autoplayNextEpisodeSettings,
                                  final PlayLiveTVOnLaunchSettings playLiveTVOnLaunchSettings,
                                  final MuteSettings muteSettings) {

            this.userSessionSettings = userSession;
            this.cacheManager = cacheManager;
            this.closedCaptionSettings = closedCaptionSettings;
            this.searchGateway = searchGateway;
            this.streamMobileDataSettings = streamMobileDataSettings;
            this.loginSettings = loginSettings;
            this.reportingSettings = reportingSettings;
            this.umsGateway = umsGateway;
            this.channelSettings = channelSettings;
            this.streamingQualitySettings = streamingQualitySettings;
            this.autoplayNextEpisodeSettings = autoplayNextEpisodeSettings;
            this.playLiveTVOnLaunchSettings = playLiveTVOnLaunchSettings;
            this.muteSettings = muteSettings;
        }
    }
}
