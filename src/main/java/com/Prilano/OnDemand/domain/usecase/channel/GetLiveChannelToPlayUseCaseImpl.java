/*
 * Resolves the live channel to play by handing the whole job to the request model. execute calls
 * resolve on the request and casts what comes back to the response type. The settings and locator
 * are held in a holder that the provider fills.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.settings.ChannelSettings;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

public final class GetLiveChannelToPlayUseCaseImpl implements GetLiveChannelToPlayUseCase {
    private GetLiveChannelToPlayUseCaseImpl.GetLiveChannelToPlayDependencies dependencies;

    public GetLiveChannelToPlayUseCaseImpl(GetLiveChannelToPlayUseCaseImpl.GetLiveChannelToPlayDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final GetLiveChannelToPlayResponseModel execute(GetLiveChannelToPlayRequestModel requestModel) {
        new Object() {};
        // resolve gives back an untyped value; the cast throws ClassCastException if the request
        // produces anything other than a GetLiveChannelToPlayResponseModel.
        return (GetLiveChannelToPlayResponseModel)requestModel.resolve();
    }

    /**
     * Holder for the collaborators the provider passes in.
     */
    public static final class GetLiveChannelToPlayDependencies {
        private ChannelSettings channelSettings;
        private UseCaseLocator providerContext;

        public GetLiveChannelToPlayDependencies(ChannelSettings channelSettings, UseCaseLocator providerContext) {
            this.channelSettings = channelSettings;
            this.providerContext = providerContext;
        }
    }
}
