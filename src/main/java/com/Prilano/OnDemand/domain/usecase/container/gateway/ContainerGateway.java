/*
 * Gateway contract for fetching container data: menu entries, channel ids, paged container items,
 * and header lists. The header lists cover the home, shows, movies and unsubscribed-network
 * screens and any given explorable container. Every header and item method declares IOException,
 * APIErrorException and NetworkNotAvailableException, which callers must handle. getMenuItems and
 * getChannelIdList declare none. The interface extends PaginationSupportGateway.
 */
package com.Prilano.OnDemand.domain.usecase.container.gateway;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.container.ContainerHeader;
import com.Prilano.OnDemand.domain.data.container.ContainerItem;
import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public interface ContainerGateway extends PaginationSupportGateway {
    /**
     * Declared to return HashMap rather than Map, so implementations must produce that concrete
     * class.
     */
    HashMap<String, String> getMenuItems();

    List<ContainerHeader> getHomeContainerHeaders() throws IOException, APIErrorException, NetworkNotAvailableException;

    List<ContainerHeader> getShowsContainerHeaders() throws IOException, APIErrorException, NetworkNotAvailableException;

    List<ContainerHeader> getMoviesContainerHeaders() throws IOException, APIErrorException, NetworkNotAvailableException;

    List<ContainerHeader> getUnSubscribedUserNetworkContainerHeaders() throws IOException, APIErrorException, NetworkNotAvailableException;

    List<ContainerHeader> getContainerDetailsContainerHeaders(ExplorableContainerId id) throws IOException, APIErrorException, NetworkNotAvailableException;

    /**
     * Same paging and sorting parameters as the getContainerItems overloads, but fetched as
     * network items.
     */
    Page<ContainerItem> getNetworksItems(final String containerId, int pageIndex, int pageSize, SortBy sortBy, boolean upOrDown, ContainerResourceType containerResourceType)
            throws IOException, APIErrorException, NetworkNotAvailableException;

    /**
     * Overload that also takes a networkId; the overload below omits it and otherwise has the same
     * parameters.
     */
    Page<ContainerItem> getContainerItems(final String containerId, final String networkId, int pageIndex, int pageSize, SortBy sortBy, boolean upOrDown, ContainerResourceType containerResourceType)
            throws IOException, APIErrorException, NetworkNotAvailableException;

    Page<ContainerItem> getContainerItems(final String containerId, int pageIndex, int pageSize, SortBy sortBy, boolean upOrDown, ContainerResourceType containerResourceType)
            throws IOException, APIErrorException, NetworkNotAvailableException;

    List<ChannelId> getChannelIdList();
}
