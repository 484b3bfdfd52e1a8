/*
 * Loads the show container headers from the container gateway and turns them into a shows
 * response. getContent checks the connection first, then fetches headers, turning I/O and API
 * failures into error responses, and maps each header to a descriptor. It follows the same steps
 * as the networks-details use case but takes no request, because the gateway call needs no
 * container id.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.shows;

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
 * Implementation of the ShowsContent UseCase
 */
public final class ShowsContentUseCaseImpl
        implements ShowsContentUseCase {

    private Dependencies dependencies;

    public ShowsContentUseCaseImpl(
            Dependencies dependencies
    ) {
        this.dependencies = dependencies;
    }

    @Override
    public final ShowsContentResponse getContent() {
        ShowsContentResponse response;
        // An offline status short-circuits before the gateway is called.
        if (!dependencies.networkCheckerGateway.isInternetConnection()) {
            response = new NetworkNotAvailableResponseModel();
        } else {
            List<ContainerHeader> containerHeaders;
            try {
                containerHeaders = dependencies.containerGateway
                        .getShowsContainerHeaders();
            } catch (IOException | APIErrorException e) {
                // Returns at once, and both I/O and API errors surface as a server error response.
                return new ServerErrorResponseModel();
            } catch (NetworkNotAvailableException e) {
                // Covers the gateway reporting no network even after the connection check
                // succeeded.
                return new NetworkNotAvailableResponseModel();
            }
            // Zero headers give the shared EMPTY instance rather than a valid response holding an
            // empty list.
            if (containerHeaders.size() == 0) {
                response = ShowsContentResponse.EMPTY;
            } else {
                // The list is sized to the header count and filled in gateway order, so headers A
                // and B give descriptors A and B, and each type key goes through
                // ContainerHeaderType.fromKey.
                List<ContainerHeaderDescriptor> containers =
                        new ArrayList<>(containerHeaders.size());
                for (ContainerHeader pojo :
                        containerHeaders) {
                    containers.add(
                            new ContainerHeaderDescriptor(
                                pojo.id,
                                pojo.title,
                                ContainerHeaderType.fromKey(pojo.type))
                    );
                }
                response = new GetValidShowsContentResponseModel(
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
