/*
 * Assembles the playback use case. create reads twelve collaborators from AppDependencies and
 * passes each, with its interface class, to requireImplementation. It then packs them with the
 * UseCaseLocator into PlaybackInitializer.Dependencies and returns a new PlaybackInitializer. The
 * factory keeps no state, so each create call builds a separate initializer. The return type is
 * Object, so callers reach the initializer only by casting.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.settings.PlayLiveTVOnLaunchSettings;
import com.Prilano.OnDemand.domain.settings.StreamMobileDataSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.component.ProgramsFetchScheduler;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.DisplayInfo;
import com.Prilano.OnDemand.domain.usecase.dependency.LocationSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.SponsoredStatus;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.VODTVSeriesGateway;

public final class PlaybackUseCaseFactory extends UseCaseProvider {

    @Override
    protected final Object create(AppDependencies appDependencies, UseCaseLocator useCaseLocator) {

        // Each of the twelve read-and-check pairs below follows the same shape: one getter, then a
        // check against the interface the value must implement.
        final ChannelSettings channelSettings = appDependencies.getChannelSettings();
        requireImplementation(ChannelSettings.class, channelSettings);
        final ChannelsGateway channelsGateway = appDependencies.getChannelsGateway();
        requireImplementation(ChannelsGateway.class, channelsGateway);
        final NetworkStatus2 networkCheckerGateway = appDependencies.getNetworkCheckerGateway();
        requireImplementation(NetworkStatus2.class, networkCheckerGateway);
        final PlayLiveTVOnLaunchSettings playLiveTVOnLaunchSettings = appDependencies.getPlayLiveTVOnLaunchSettings();
        requireImplementation(PlayLiveTVOnLaunchSettings.class, playLiveTVOnLaunchSettings);
        final StreamMobileDataSettings streamMobileDataSettings = appDependencies.getStreamMobileDataSettings();
        requireImplementation(StreamMobileDataSettings.class, streamMobileDataSettings);
        final SponsoredStatus sponsorshipStateProvider = appDependencies.getSponsorshipStateProvider();
        requireImplementation(SponsoredStatus.class, sponsorshipStateProvider);
        final VODTVSeriesGateway vodtvSeriesGateway = appDependencies.getVODTVSeriesGateway();
        requireImplementation(VODTVSeriesGateway.class, vodtvSeriesGateway);
        final ProgramsFetchScheduler programsFetchScheduler = appDependencies.getProgramsFetchScheduler();
        requireImplementation(ProgramsFetchScheduler.class, programsFetchScheduler);
        // The login gateway and UMS settings are read late here, but they sit right after the
        // locator in the Dependencies argument list.
        final LoginGateway ipassUmsGateway = appDependencies.getUMSGateway();
        requireImplementation(LoginGateway.class, ipassUmsGateway);
        final UmsSettings umsSettings = appDependencies.getUMSSettings();
        requireImplementation(UmsSettings.class, umsSettings);
        final LocationSettings geoRestrictionExemption = appDependencies.getGeoRestrictionExemption();
        requireImplementation(LocationSettings.class, geoRestrictionExemption);
        final DisplayInfo displayCheckerGateway = appDependencies.getDisplayCheckerGateway();
        requireImplementation(DisplayInfo.class, displayCheckerGateway);


        // Arguments are positional and must follow the Dependencies constructor, whose order
        // differs from the reads above. For example, ipassUmsGateway and umsSettings come before
        // networkCheckerGateway, while geoRestrictionExemption and displayCheckerGateway stay
        // last.
        PlaybackInitializer.Dependencies dependencies =
                new PlaybackInitializer.Dependencies(channelSettings, channelsGateway, useCaseLocator, ipassUmsGateway, umsSettings, networkCheckerGateway, playLiveTVOnLaunchSettings, streamMobileDataSettings, sponsorshipStateProvider, vodtvSeriesGateway, programsFetchScheduler, geoRestrictionExemption, displayCheckerGateway);

        PlaybackInitializer playStatusMonitor = new PlaybackInitializer(dependencies);
        return playStatusMonitor;
    }
}
