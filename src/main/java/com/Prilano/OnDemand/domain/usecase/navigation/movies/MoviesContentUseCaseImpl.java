/*
 * Loads the movies container headers and turns the outcome into a response model. execute first
 * asks the network status checker, and only when a connection is reported does it call the
 * container gateway. It then maps each ContainerHeader into a ContainerHeaderDescriptor. The
 * gateway's checked failures become error response models instead of propagating.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.movies;

import com.Prilano.OnDemand.domain.data.container.ContainerHeader;
import com.Prilano.OnDemand.domain.data.container.ContainerHeaderType;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MoviesContentUseCaseImpl implements MoviesContentUseCase {

    /**
     * Holder for the two collaborators that execute reads; its fields are package-visible and
     * fixed at construction.
     */
    public static final class Dependencies {
        final /* default */ ContainerGateway containerGateway;
        final /* default */ NetworkStatus2 networkCheckerGateway;
        public Dependencies(ContainerGateway containerGateway, NetworkStatus2 networkCheckerGateway) {
            this.containerGateway = containerGateway;
            this.networkCheckerGateway = networkCheckerGateway;
        }
    }

    private Dependencies dependencies;

    public MoviesContentUseCaseImpl(Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override public final MoviesContentResponseModel execute() {
        // With no connection the gateway is never called and the network-not-available model is
        // returned.
        if(dependencies.networkCheckerGateway.isInternetConnection()) {
            List<ContainerHeader> containers;
            try {
                containers = dependencies.containerGateway.getMoviesContainerHeaders();

            } catch (IOException|APIErrorException e) {
                // I/O and API errors both map to a server error, kept distinct from a lost
                // network.
                return new ServerErrorResponseModel();
            } catch (NetworkNotAvailableException e) {
                return new NetworkNotAvailableResponseModel();
            }
            // An empty header list yields the shared EMPTY model, not a valid model with an empty
            // list.
            if (containers.size() == 0) {
                return MoviesContentResponseModel.EMPTY;
            } else {
                List<ContainerHeaderDescriptor> mappedContainers = new ArrayList<>(containers.size());
                for (ContainerHeader container : containers) {
                    // Order is kept: three headers yield three descriptors in the same order, each
                    // type key converted via ContainerHeaderType.fromKey.
                    mappedContainers.add(new ContainerHeaderDescriptor(container.id, container.title, ContainerHeaderType.fromKey(container.type)));
                }
                return new GetValidMoviesContentResponseModel(mappedContainers);
            }
        } else {
            return new NetworkNotAvailableResponseModel();
        }
    }
}
