/*
 * Answers a container content request by letting the request resolve itself against a
 * ContentSupplier. The supplier given here yields a new ServerErrorResponseModel each time it is
 * called. The gateway reaches this class only through the GatewayHolder set by the constructor.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;

public final class ContainerContentUseCaseImpl implements ContainerContentUseCase {
    private GatewayHolder supplier;

    public static final class GatewayHolder {
        private ContainerGateway gateway;

        public GatewayHolder(ContainerGateway containerGateway) {
            this.gateway = containerGateway;
        }
    }

    public ContainerContentUseCaseImpl(GatewayHolder gatewayHolder) {
        this.supplier = gatewayHolder;
    }

    @Override
    public final GetContainerContentResponseModel execute(GetContainerContentRequestModel getContainerContentRequestModel) {
        // The request subclass decides whether to call the supplier. Its result is cast to the
        // response type, and a value of any other type throws ClassCastException here.
        return (GetContainerContentResponseModel) getContainerContentRequestModel.resolve(new ContentSupplier() {
            @Override
            public final Object get() {
                return new ServerErrorResponseModel();
            }
        });
    }
}
