/*
 * Loads the header list of networks for an unsubscribed user and converts the outcome into a
 * networks response model. execute checks connectivity first, then queries the container gateway
 * and maps each ContainerHeader to a ContainerHeaderDescriptor. Checked gateway failures are
 * printed and leave the list null. The later null check turns that into a network-not-available
 * result. Dependencies also carries settings, a startup configuration persister, an image URL
 * provider factory and a strings provider, all supplied by the factory.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks;

import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.data.container.ContainerHeader;
import com.Prilano.OnDemand.domain.data.container.ContainerHeaderType;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class NetworksContentUseCaseImpl implements NetworksContentUseCase {

    /**
     * Fields are set once in the constructor; stringsProvider is the only one not declared final.
     */
    public static final class Dependencies {
        final /* default */ ContainerGateway containerGateway;
        final /* default */ NetworkStatus2 networkCheckerGateway;
        /* default */ NetworksSectionStringsProvider stringsProvider;
        private final UmsSettings umsSettings;
        private final StartupConfigurationPersister startupConfigurationPersister;
        private final ImageURLProviderFactory imageURLProviderGateway;


        public Dependencies(ContainerGateway containerGateway, NetworkStatus2 networkCheckerGateway, UmsSettings umsSettings, StartupConfigurationPersister startupConfigurationPersister, ImageURLProviderFactory imageURLProviderGateway, NetworksSectionStringsProvider stringsProvider) {
            this.containerGateway = containerGateway;
            this.networkCheckerGateway = networkCheckerGateway;
            this.umsSettings = umsSettings;
            this.startupConfigurationPersister = startupConfigurationPersister;
            this.imageURLProviderGateway = imageURLProviderGateway;
            this.stringsProvider = stringsProvider;
        }
    }

    private Dependencies dependencies;

    public NetworksContentUseCaseImpl(Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override public final NetworksContentResponseModel execute() {
        // Without a connection the gateway is skipped and a network-not-available model is
        // returned directly.
        if(dependencies.networkCheckerGateway.isInternetConnection()) {
            // Starts as null so each caught exception falls through to the null check below
            // instead of returning early.
            List<ContainerHeader> containers = null;
            try {
                containers = dependencies.containerGateway.getUnSubscribedUserNetworkContainerHeaders();
            } catch (IOException e) {
                // I/O, API and network errors are all handled alike: printed, leaving containers
                // null.
                e.printStackTrace();
            } catch (APIErrorException e) {
                e.printStackTrace();
            } catch (NetworkNotAvailableException e) {
                e.printStackTrace();
            }
            // the headers could not be loaded
            if (containers == null) {
                // This also covers a gateway that returns null itself; unlike the movies use case,
                // server errors are not told apart here.
                return new NetworkNotAvailableResponseModel();
            }
            // No headers gives the shared EMPTY model.
            if (containers.size() == 0) {
                return NetworksContentResponseModel.EMPTY;
            } else {
                List<ContainerHeaderDescriptor> mappedContainers = new ArrayList<>(containers.size());
                for (ContainerHeader container : containers) {
                    // Order and count are kept: two headers give two descriptors, each type key
                    // converted by ContainerHeaderType.fromKey.
                    mappedContainers.add(new ContainerHeaderDescriptor(container.id, container.title, ContainerHeaderType.fromKey(container.type)));
                }
                return new GetValidNetworksResponseModel(mappedContainers);
            }
        } else {
            return new NetworkNotAvailableResponseModel();
        }
    }
}
