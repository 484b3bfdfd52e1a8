/*
 * Builds the guide's channel list. execute reads UMS settings, fetches live channels for the
 * getStbMacId value through the login gateway, turns each channel into a guide entry via
 * fillChannels, and pairs the entries with the last played channel id from channel settings.
 * fillChannels looks up favorites once through the located favorites use case and marks each
 * channel against them. All collaborators come from the ChannelListForGuideDependencies holder
 * passed in at construction. A null request or a failed channel fetch yields the shared empty
 * response.
 */
package com.Prilano.OnDemand.domain.usecase.guide;

import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.catalog.FavoriteChannels;
import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.channel.dependency.ChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsFromNowRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesUseCase;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.guide.data.GuideChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.login.LoginGateway;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.data.FavoriteChannelReportingParamsImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ChannelListForGuideUseCaseImpl implements GetChannelListForGuideUseCase {

    private ChannelListForGuideDependencies dependencies;

    @Override
    public final ChannelListForGuideResponse execute(GetChannelListForGuideRequestModel request) {

        // A null request short-circuits to the shared EMPTY instance before any gateway call.
        if (request == null) return ChannelListForGuideResponse.EMPTY;

        UmsSettings umsSettings = dependencies.umsGateway.getUmsSettings();

        List<LinearChannel> liveChannellist;
        // IOException and LoginException are both swallowed after their stack traces are printed.
        // The list is then null, so the check below returns EMPTY instead of propagating the
        // failure.
        try {
            liveChannellist = dependencies.umsGateway.getLiveChannellist(umsSettings.getStbMacId());
        } catch (IOException e) {
            e.printStackTrace();
            liveChannellist = null;
        } catch (LoginException e) {
            e.printStackTrace();
            liveChannellist = null;
        }

        // Only null maps to EMPTY; a gateway that returns an empty list still produces a valid
        // response whose channel list is empty.
        if (liveChannellist == null) return ChannelListForGuideResponse.EMPTY;

        int numberOfChannels = liveChannellist.size();

        // Both lists are presized to the channel count. fillChannels appends one element per
        // channel to each, in the order of the live list.
        List<ChannelId> channelIds = new ArrayList<>(numberOfChannels);
        List<GuideChannelResponseModel> channels = new ArrayList<>(numberOfChannels);
        fillChannels(liveChannellist, channelIds, channels);

        // Read after the list is built and passed into the response unchanged.
        ChannelId lastPlayedChannelId = dependencies.channelSettings.getLastPlayedChannelId();

        return new GetChannelListForGuideValidResponseModel(channels, lastPlayedChannelId);
    }

    /**
     * Appends to both output lists in place: for channels A, B, C it adds ids A, B, C and guide
     * entries in that same order. Favorites are fetched once per call, not once per channel.
     */
    private void fillChannels(List<LinearChannel> rawChannels,
                              List<ChannelId> channelIds, List<GuideChannelResponseModel> channelListResponse) {

        List<ChannelId> favoriteChannels = FavoriteChannels.favoriteChannelIds(
                dependencies.useCaseProvider.locate(GetAllFavoritesUseCase.class).execute(new GetAllFavoritesRequestModel())
        );

        for (LinearChannel rawChannel : rawChannels) {
            ChannelId channelId = rawChannel.getcmsResourceId();
            String imageFileName = rawChannel.getLogoUrl();
            // Membership depends on ChannelId.equals, so a channel counts as a favorite only when
            // its id compares equal to a favorite id.
            boolean isFavorite = favoriteChannels.contains(channelId);

            channelIds.add(channelId);

            // The image provider is built from the channel id and the raw logo URL value.
            ImageURLProvider imageUrlProvider = dependencies.imageUrlProviderGateway.getImageURLProvider(channelId, imageFileName);

            // Prebuilt favorites request derived from the current favorite flag, the id, and
            // reporting params holding the channel name; it is stored in the guide entry.
            SetFavoritesRequestModel favoriteData = FavoriteChannels.setFavoriteChannel(isFavorite, channelId, new FavoriteChannelReportingParamsImpl(rawChannel.getName(), null));
            ChannelId channelId1 = rawChannel.getcmsResourceId();
            // Prebuilt request for this channel's details, carried in the guide entry.
            GetChannelDetailsFromNowRequestModel that = new GetChannelDetailsFromNowRequestModel(channelId1);
            channelListResponse.add(
                    new GuideChannelResponseModel(
                            channelId,
                            rawChannel.getName(),
                            imageUrlProvider,
                            isFavorite,
                            favoriteData,
                            that,
                            rawChannel.getDistributionRights(),
                            rawChannel.getStreamEnabledFlag(),
                            rawChannel.getChannelNumber(),
                            rawChannel.getCallSign()));
        }
    }

    public ChannelListForGuideUseCaseImpl(ChannelListForGuideDependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Holder for collaborators, filled by GetChannelListForGuideUseCaseProvider; the use case
     * reads its package-private fields directly.
     */
    static final class ChannelListForGuideDependencies {

        final UseCaseLocator useCaseProvider;

        final ImageURLProviderFactory imageUrlProviderGateway;
        final ChannelSettings channelSettings;
        private final ChannelsGateway channelsGateway;
        final LoginGateway umsGateway;

        ChannelListForGuideDependencies(ChannelsGateway channelsGateway,
                                        UseCaseLocator useCaseProvider,
                                        ImageURLProviderFactory imageUrlProviderGateway,
                                        ChannelSettings channelSettings,
                                        LoginGateway umsGateway) {

            this.channelsGateway = channelsGateway;
            this.useCaseProvider = useCaseProvider;
            this.imageUrlProviderGateway = imageUrlProviderGateway;
            this.channelSettings = channelSettings;
            this.umsGateway = umsGateway;
        }
    }
}
