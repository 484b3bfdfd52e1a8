/*
 * Produces the home screen's content result. getHomeContent checks connectivity first, then asks
 * the container gateway for home headers and turns each header into a ContainerHeaderDescriptor,
 * keeping their order. Failures become response models instead of exceptions: a network problem
 * before or during the fetch gives NetworkNotAvailableResponseModel, IO and API errors give
 * ServerErrorResponseModel, and an empty list gives the shared HomeContent.EMPTY.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home;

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

public final class HomeContentProviderImpl implements HomeContentProvider
{
    private Dependencies dependencies;

    public HomeContentProviderImpl(Dependencies dependencies)
    {
        this.dependencies = dependencies;
    }

    @Override
    public final HomeContent getHomeContent()
    {
        // Checking first skips the gateway call entirely when there is no connection.
        if (!dependencies.networkCheckerGateway.isInternetConnection())
        {
            return new NetworkNotAvailableResponseModel();
        }
        else
        {
            List<ContainerHeader> headers;

            try
            {
                headers = dependencies.containerGateway.getHomeContainerHeaders();
            }
            catch (IOException | APIErrorException e)
            {
                return new ServerErrorResponseModel();
            }
            catch (NetworkNotAvailableException e)
            {
                return new NetworkNotAvailableResponseModel();
            }

            // The gateway must return a non-null list; calling size() on null throws
            // NullPointerException.
            if (headers.size() == 0)
            {
                return HomeContent.EMPTY;
            }
            else
            {
                List<ContainerHeaderDescriptor> descriptors = new ArrayList<>(headers.size());

                for (ContainerHeader header : headers)
                {
                    // fromKey converts the header's raw type key into a ContainerHeaderType; id
                    // and title are copied across unchanged.
                    ContainerHeaderDescriptor descriptor = new ContainerHeaderDescriptor(header.id, header.title, ContainerHeaderType.fromKey(header.type));
                    descriptors.add(descriptor);
                }

                return new GetValidHomeContentResponseModel(descriptors);
            }
        }
    }

    /**
     * Bundles the two collaborators; its fields are package-private and read directly by
     * getHomeContent.
     */
    public static final class Dependencies
    {
        final ContainerGateway containerGateway;
        final NetworkStatus2 networkCheckerGateway;

        public Dependencies(ContainerGateway containerGateway, NetworkStatus2 networkCheckerGateway)
        {
            this.containerGateway = containerGateway;
            this.networkCheckerGateway = networkCheckerGateway;
        }
    }
}
