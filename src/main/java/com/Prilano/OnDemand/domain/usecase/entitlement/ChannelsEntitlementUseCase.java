/*
 * Fetches the live channel list for an access token and wraps it in an entitlement response.
 * fetchChannels calls the login gateway and turns a LoginException or IOException into a failure
 * model. Otherwise it maps each LinearChannel to a MyChannelItem. The valid response carries the
 * raw list, the mapped items, a follow-up request model for airing-now programs, and a hasMore
 * flag taken from the request's lastUpdateTime. EntitlementDependencies holds the collaborators
 * that are passed in at construction.
 */
package com.Prilano.OnDemand.domain.usecase.entitlement;

import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.data.playback.MyChannelItemFactory;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.EntitlementChannelsAiringChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.EntitlementGetMyChannelsAiringNowProgramsRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.MyChannelItem;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ChannelsEntitlementUseCase implements EntitlementChannelsGateway
{
    private final EntitlementDependencies dependencies;

    public ChannelsEntitlementUseCase(EntitlementDependencies dependencies)
    {
        this.dependencies = dependencies;
    }

    @Override
    public final EntitlementResponse fetchChannels(EntitlementChannelsAiringChannelsRequestModel request,
                                                   String accessToken)
    {
        // The value stays null only on paths that have already returned; after the try it holds
        // the gateway's result, and a null result would throw at size().
        List<LinearChannel> liveChannels = null;
        EntitlementResponse response;
        try
        {
            // A LoginException or an IOException comes back as a failure response carrying its
            // message; an IOException is also printed.
            liveChannels = dependencies.gateway.getLiveChannellist(accessToken);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return new EntitlementFailureResponseModel(e.getMessage());
        }
        catch (LoginException e)
        {
            return new EntitlementFailureResponseModel(e.getMessage());
        }

        // Each LinearChannel becomes one MyChannelItem in the same order; the list is presized to
        // the input count.
        List<MyChannelItem> channels = new ArrayList<>(liveChannels.size());
        for (LinearChannel channelDetails : liveChannels)
        {
            channels.add(MyChannelItemFactory.toMyChannelItem(channelDetails));
        }

        // The follow-up request reuses the same token, the same channel list and the caller's
        // lastUpdateTime, with both boolean flags set to false.
        EntitlementGetMyChannelsAiringNowProgramsRequestModel getMyChannelsAiringNowProgramsRequestModel =
                new EntitlementGetMyChannelsAiringNowProgramsRequestModel(accessToken, liveChannels,
                        request.lastUpdateTime, false, false);

        // Only a positive lastUpdateTime sets hasMore: 0 or -1 gives false, and 1700 gives true.
        boolean hasMore = request.lastUpdateTime > 0;
        response = new EntitlementValidResponseModel(liveChannels,channels, getMyChannelsAiringNowProgramsRequestModel, hasMore);
        return response;
    }

    public final static class EntitlementDependencies
    {
        /**
         * This field is package-private so that fetchChannels in the outer class can read it
         * directly.
         */
        final LoginGateway gateway;
        private final UmsSettings settings;
        private UseCaseLocator provider;

        public EntitlementDependencies(LoginGateway gateway, UmsSettings settings, UseCaseLocator provider) {
            this.gateway = gateway;
            this.settings = settings;
            this.provider = provider;
        }
    }
}
