/*
 * Picks the playback URL gateway for a request by dispatching on the request model's concrete type
 * through a visitor. An ABC request model maps to the ABC gateway and an NBC request model to the
 * NBC gateway. Both gateways are injected through the constructor and the same instances are
 * returned on every call, so the resolver holds no per-request state.
 */
package com.Prilano.OnDemand.common.usecase.playback;

import com.Prilano.OnDemand.common.usecase.playback.dependency.ABCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.common.usecase.playback.dependency.NBCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.domain.usecase.playback.GetABCPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetNBCPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackUrlRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlGatewayResolver;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlRequestVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackUrlGateway;

public class GetPlaybackUrlGatewayResolverImpl implements PlaybackUrlGatewayResolver {

    private ABCGetPlaybackUrlGateway abcGetPlaybackUrlGateway;
    private NBCGetPlaybackUrlGateway nbcGetPlaybackUrlGateway;


    public GetPlaybackUrlGatewayResolverImpl(final ABCGetPlaybackUrlGateway abcGetPlaybackUrlGateway, final NBCGetPlaybackUrlGateway nbcGetPlaybackUrlGateway) {
        this.abcGetPlaybackUrlGateway = abcGetPlaybackUrlGateway;
        this.nbcGetPlaybackUrlGateway = nbcGetPlaybackUrlGateway;
    }

    @Override
    public PlaybackUrlGateway getPlaybackUrlGateway(final GetPlaybackUrlRequestModel requestModel) {
        // Only the request model's type chooses the gateway. None of the request's data is read
        // here.
        return requestModel.accept(new PlaybackUrlRequestVisitor<PlaybackUrlGateway>() {
            @Override
            public PlaybackUrlGateway visit(GetABCPlaybackUrlRequestModel requestModel) {
                return abcGetPlaybackUrlGateway;
            }

            @Override
            public PlaybackUrlGateway visit(GetNBCPlaybackUrlRequestModel requestModel) {
                return nbcGetPlaybackUrlGateway;
            }
        });
    }
}
