/*
 * Loads the child container headers of one container and turns them into a networks-details
 * response. execute first asks the network checker for a connection, then calls the container
 * gateway with the request's container id, and maps each returned header to a descriptor. The
 * gateway's checked failures reach callers as response objects rather than as exceptions.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks.details;

import com.Prilano.OnDemand.domain.data.container.ContainerHeader;
import com.Prilano.OnDemand.domain.data.container.ContainerHeaderType;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the Networks UseCase
 */
public final class NetworksDetailsContentUseCaseImpl
        implements NetworksDetailsContentUseCase {

    private Dependencies dependencies;

    public NetworksDetailsContentUseCaseImpl(
            Dependencies dependencies
    ) {
        this.dependencies = dependencies;
    }

    @Override
    public final NetworksDetailsContentResponse execute(
            NetworksDetailsRequest model
    ) {
        NetworksDetailsContentResponse response;
        // This check runs before any gateway call, so no request is made while offline.
        if (!dependencies.networkCheckerGateway.isInternetConnection()) {
            response = new NetworkNotAvailableResponseModel();
        } else {
            List<ContainerHeader> containerDetailsContainerHeaders;
            try {
                containerDetailsContainerHeaders = dependencies
                        .containerGateway
                        .getContainerDetailsContainerHeaders(
                            model.containerId
                        );
            } catch (IOException | APIErrorException e) {
                // The early return skips the mapping below, and I/O and API errors both become a
                // server error response.
                return new ServerErrorResponseModel();
            } catch (NetworkNotAvailableException e) {
                // The gateway can still report no network after the up-front check passed, so this
                // case maps to the same response as the offline branch.
                return new NetworkNotAvailableResponseModel();
            }
            // An empty result maps to the shared EMPTY instance, not to a valid response holding
            // an empty list.
            if (containerDetailsContainerHeaders.isEmpty()) {
                response = NetworksDetailsContentResponse.EMPTY;
            } else {
                List<ContainerHeaderDescriptor> containers =
                        new ArrayList<>(containerDetailsContainerHeaders.size());
                for (ContainerHeader pojo :
                        containerDetailsContainerHeaders) {
                    // The raw type key of each header is converted through
                    // ContainerHeaderType.fromKey.
                    containers.add(
                            new ContainerHeaderDescriptor(
                                    pojo.id,
                                    pojo.title,
                                    ContainerHeaderType.fromKey(pojo.type))
                    );
                }
                response = new GetValidNetworksDetailsContentResponseModel(
                        containers
                );
            }
        }
        return response;
    }

    /**
     * UseCase Dependencies
     */
    public static final class Dependencies {

        final ContainerGateway containerGateway;

        final NetworkStatus2 networkCheckerGateway;

        public Dependencies(
                ContainerGateway containerGateway,
                NetworkStatus2 networkCheckerGateway
        ) {
            this.containerGateway = containerGateway;
            this.networkCheckerGateway = networkCheckerGateway;
        }
    }
}
