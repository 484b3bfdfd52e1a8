/*
 * Fetches container headers and paginated container items from the discovery service through
 * Retrofit request wrappers, and caches the results in the injected header, item and string
 * caches. Named sections such as home, shows, movies and networks are resolved in two steps: the
 * section's layout name is looked up in the sub-root id cache, and on a miss the root container is
 * fetched and its sections are saved as layout-to-container-id pairs. The header and item caches
 * are bypassed when they report dirty, and the main header and item paths also bypass them when
 * the language-changed flag is set. Each item fetch builds a new item converter from the
 * response's layout and name, under a lock, just before the page is created. The overridden
 * element conversion reads that converter.
 */
package com.Prilano.OnDemand.common.usecase.container.dependency;

import android.content.Context;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerDTOToContainerHeaderConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerDTOToContainerItemConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerDTOToContainerSectionConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.identity.QPExplorableContainerId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.retrofit.QPGetContainerByIdRetrofitAPI;
import com.Prilano.OnDemand.common.api.quickplay.discovery.container.retrofit.QPGetPaginatedContainerByIdRetrofitAPI;
import com.Prilano.OnDemand.common.container.identity.ExplorableContainerIdResolver;
import com.Prilano.OnDemand.common.presenter.GetLiveSportsChannelIdUtil;
import com.Prilano.OnDemand.common.retrofit.DiscoveryRetrofitHolder;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.usecase.QPPaginationSupportGatewayAbs;
import com.Prilano.OnDemand.common.usecase.container.cache.QPContainerLayout;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.data.container.ChannelContainerItem;
import com.Prilano.OnDemand.domain.data.container.ContainerHeader;
import com.Prilano.OnDemand.domain.data.container.ContainerItem;
import com.Prilano.OnDemand.domain.data.container.ContainerSection;
import com.Prilano.OnDemand.domain.data.container.identity.ExplorableContainerId;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.channel.cache.ChannelCache;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.container.cache.HeaderCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.ItemCache;
import com.Prilano.OnDemand.domain.usecase.container.cache.StringCache;
import com.Prilano.OnDemand.domain.usecase.container.gateway.ContainerGateway;
import com.Prilano.OnDemand.domain.usecase.dependency.EmptyPage;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QPContainerGateway extends QPPaginationSupportGatewayAbs<ContainerItem, QPContainerDTO> implements ContainerGateway {
    /**
     * Null until the first item fetch. After that it is replaced on each fetch and read by
     * convertResponseElementsToGatewayElements, so it must be set before a page is created.
     */
    private QPContainerDTOToContainerItemConverter containerToContainerItemConverter;
    private final HeaderCache containerHeadersCache;
    private final ItemCache containerItemsCache;
    /**
     * Maps a section layout name to the id of the container that holds that section, as saved by
     * saveContainerSections.
     */
    private final StringCache containerSubRootIdsCache;
    private QPContainerDTOToContainerHeaderConverter containerToContainerHeaderConverter;
    private QPContainerDTOToContainerSectionConverter containerDTOToContainerSectionConverter;
    private final DiscoveryRetrofitHolder discoveryRetrofitHolder;
    private final Context applicationContext;
    private final RetrofitHolder retrofitHolder;
    private final UmsSettings umsSettings;
    private final StartupConfigurationPersister startupConfigurationPersister;
    /**
     * Layout name to section title, written by loadContainerSubRootIds and never cleared, so
     * entries from earlier loads stay. getMenuItems returns this same map instead of a copy.
     */
    private final HashMap<String, String> menuItemHashMap = new HashMap<>();


    /**
     * The header and section converters are built once here, while the item converter is left for
     * each fetch to create; the channel cache argument is not stored.
     */
    public QPContainerGateway(RetrofitHolder retrofitHolder, UmsSettings umsSettings, HeaderCache headerCache,
                              ItemCache itemCache, StringCache stringCache,
                              StartupConfigurationPersister startupConfigurationPersister, Context applicationContext,
                              ChannelCache channelCache, DiscoveryRetrofitHolder discoveryRetrofitHolder)
    {
        this.retrofitHolder = retrofitHolder;
        this.umsSettings = umsSettings;
        this.containerHeadersCache = headerCache;
        this.containerItemsCache = itemCache;
        this.containerSubRootIdsCache = stringCache;
        this.startupConfigurationPersister = startupConfigurationPersister;
        this.applicationContext = applicationContext;
        this.discoveryRetrofitHolder = discoveryRetrofitHolder;
        containerToContainerHeaderConverter = new QPContainerDTOToContainerHeaderConverter();
        containerDTOToContainerSectionConverter = new QPContainerDTOToContainerSectionConverter();
    }

    /**
     * The cached list is used only when the cache is not dirty and the language flag is clear. A
     * null entry falls through to a network fetch, which also refreshes the cache.
     */
    public List<ContainerHeader> getContainerHeaders(String containerId)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        List<ContainerHeader> containerHeaderList;
        if (this.containerHeadersCache.isDirty() || CommonUtils.isLanguageChanged()) {
            containerHeaderList = fetchContainerHeaders(containerId);
        } else {
            List<ContainerHeader> headers = this.containerHeadersCache.get(containerId);
            CommonUtils.setLanguageChanged(false);
            if (headers != null) {
                return headers;
            }
            containerHeaderList = fetchContainerHeaders(containerId);
        }
        return containerHeaderList;
    }

    private List<ContainerHeader> fetchContainerHeaders(String containerId)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        // The request carries the user's entitlement subscriptions and the metadata flag, so the
        // headers reflect what this user is entitled to.
        QPContainerResponseDTO response = new QPGetContainerByIdRetrofitAPI(this.retrofitHolder,
                containerId, this.umsSettings.getSubscriptionsFromEntitlement(),
                isRogersMetaDataEnabled()).execute();
        List<ContainerHeader> containerHeaders = this.containerToContainerHeaderConverter.convert(response.getElements());
        // Overwrites any earlier entry for this container, so the next clean-cache call gets the
        // fresh list.
        this.containerHeadersCache.deposit(containerId, containerHeaders);
        return containerHeaders;
    }

    public List<ContainerHeader> getRootContainerHeaders()
            throws IOException, APIErrorException, NetworkNotAvailableException {
        return getContainerHeadersForSection(QPContainerLayout.ROOT_LAYOUT.layout);
    }

    @Override
    public List<ContainerHeader> getHomeContainerHeaders()
            throws IOException, APIErrorException, NetworkNotAvailableException {
        return getContainerHeadersForSection(QPContainerLayout.HOME_LAYOUT.layout);
    }

    @Override
    public List<ContainerHeader> getShowsContainerHeaders()
            throws IOException, APIErrorException, NetworkNotAvailableException {
        return getContainerHeadersForSection(QPContainerLayout.SHOWS_LAYOUT.layout);
    }

    @Override
    public List<ContainerHeader> getMoviesContainerHeaders()
            throws IOException, APIErrorException, NetworkNotAvailableException {
        return getContainerHeadersForSection(QPContainerLayout.MOVIES_LAYOUT.layout);
    }

    @Override
    public List<ContainerHeader> getUnSubscribedUserNetworkContainerHeaders()
            throws IOException, APIErrorException, NetworkNotAvailableException {
        return getContainerHeadersForSection(QPContainerLayout.NETWORKS_LAYOUT.layout);
    }

    @Override
    public List<ContainerHeader> getContainerDetailsContainerHeaders(ExplorableContainerId explorableContainerId)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        // Only QP ids are resolved by the visitor, and the resulting plain id goes through the
        // same cached header path as any other container.
        return getContainerHeaders(extractFromExplorableContainerID(explorableContainerId));
    }

    /**
     * For example, if HOME's layout is not yet cached, the root container is loaded and the lookup
     * is retried. If the root has no section with that layout, an empty immutable list is returned
     * instead of sending a request with a null id.
     */
    private List<ContainerHeader> getContainerHeadersForSection(String sectionName)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        String sectionContainerId = this.containerSubRootIdsCache.get(sectionName);
        List<ContainerHeader> headers;
        if (sectionContainerId == null) {
            loadContainerSubRootIds();
            sectionContainerId = this.containerSubRootIdsCache.get(sectionName);
            if (sectionContainerId == null) {
                headers = Collections.emptyList();
            } else {
                headers = getContainerHeaders(sectionContainerId);
            }
        } else {
            headers = getContainerHeaders(sectionContainerId);
        }
        return headers;
    }

    /**
     * Synchronized, so two concurrent loads cannot interleave their writes to the title map and
     * the sub-root id cache. Each call fetches the root again, with no cache check.
     */
    public synchronized void loadContainerSubRootIds()
            throws IOException, APIErrorException, NetworkNotAvailableException {
        String containerRootId = getContainerRootId();
        QPContainerResponseDTO responseDTO = new QPGetContainerByIdRetrofitAPI(this.retrofitHolder,
                containerRootId, this.umsSettings.getSubscriptionsFromEntitlement(),
                isRogersMetaDataEnabled()).execute();
        // Both the title map and the id cache are keyed by layout, so a later section with the
        // same layout overwrites an earlier one.
        List<ContainerSection> sections = this.containerDTOToContainerSectionConverter.convert(responseDTO.getElements());
        Iterator<ContainerSection> it = sections.iterator();
        while (it.hasNext()) {
            ContainerSection section = it.next();
            String title = section.title;
            String layout = section.layout;
            this.menuItemHashMap.put(layout, title);
        }
        // Runs only after the whole fetch and conversion succeed. A failed request leaves the
        // previously saved ids in place.
        saveContainerSections(sections);
    }

    /**
     * A network reload is attempted on every call. On failure the stack trace is printed and the
     * map is returned with whatever earlier loads stored, which is empty if none succeeded.
     */
    @Override
    public HashMap<String, String> getMenuItems() {
        try {
            loadContainerSubRootIds();
        } catch (IOException | APIErrorException | NetworkNotAvailableException e) {
            e.printStackTrace();
        }
        return menuItemHashMap;
    }

    private void saveContainerSections(List<ContainerSection> sections) {
        for (ContainerSection section : sections) {
            this.containerSubRootIdsCache.deposit(section.layout, section.containerId);
        }
    }

    private boolean isRogersMetaDataEnabled() {
        return CommonApplication.isRogersMetaDataEnabled();
    }

    /**
     * Subscribed users get the subscriber root and all others get the free root. When no startup
     * configuration has been persisted, the root request is sent with an empty id.
     */
    private String getContainerRootId() {
        StartupConfiguration startupConfiguration = this.startupConfigurationPersister.load();
        if (startupConfiguration == null) {
            return "";
        }
        // Subscribed users start from the subscriber root container, the others from the free one.
        return this.umsSettings.isSubscribedUser() ? startupConfiguration.getRootSignedSubscriber() : startupConfiguration.getRootFree();
    }

    /**
     * Returns null when the live sports channel id list is empty, and otherwise a new empty list,
     * so the ids themselves are not passed through.
     */
    @Override
    public List<ChannelId> getChannelIdList() {
        if (GetLiveSportsChannelIdUtil.getChannelIdList().isEmpty() || GetLiveSportsChannelIdUtil.getChannelIdList().size() == 0)
            return null;
        return new ArrayList<>();
    }


    @Override
    public Page<ContainerItem> getContainerItems(String itemsId, int pageIndex, int pageSize, PaginationSupportGateway.SortBy sortBy, boolean isSortAscending, ContainerResourceType resourceType) throws IOException, APIErrorException, NetworkNotAvailableException {
        // The parent id is passed as null for callers that have none.
        return getContainerItems(null, itemsId, pageIndex, pageSize, sortBy, isSortAscending, resourceType);
    }

    /**
     * Only the primary list is served from the cache, keyed by items id alone. For example, page 1
     * at the default page size may be returned from the cache, while page 2, or page 1 at another
     * size, is always fetched and never stored.
     */
    @Override
    public Page<ContainerItem> getContainerItems(String parentId, String itemsId, int pageIndex, int pageSize, PaginationSupportGateway.SortBy sortAttribute, boolean isSortAscending, ContainerResourceType resourceType) throws IOException, APIErrorException, NetworkNotAvailableException {
        Page<ContainerItem> items;
        if (!this.containerItemsCache.isDirty() && !CommonUtils.isLanguageChanged()) {
            items = this.containerItemsCache.get(itemsId);
            // Cached channel pages are refetched once their earliest program end time has passed,
            // even when the cache is otherwise clean.
            if (items != null && isPrimaryList(pageIndex, pageSize) && !isDataInCacheExpire(items.items)) {
                return items;
            }
        }
        // Unlike the network path, this request sends the entitlement subscriptions and the parent
        // id.
        QPContainerResponseDTO responseDTO = new QPGetPaginatedContainerByIdRetrofitAPI(this.retrofitHolder, itemsId, pageIndex, pageSize, getSortAttributeForSortBy(sortAttribute), isSortAscending, resourceType, this.umsSettings.getSubscriptionsFromEntitlement(), parentId).execute();
        QPContainerResourceDTO containerResourceDTO = responseDTO.getMainResource().getResource();
        Page<ContainerItem> containerItems;
        // Holding the lock across the converter swap and the page creation keeps another thread's
        // fetch from replacing the converter midway, which would convert this response with the
        // wrong layout.
        synchronized (this) {
            this.containerToContainerItemConverter = new QPContainerDTOToContainerItemConverter(containerResourceDTO.getLayout(), containerResourceDTO.getName(), this.discoveryRetrofitHolder, this.retrofitHolder);
            containerItems = createPaginatedResponse(responseDTO);
        }
        // Deposited only when the same primary-list rule that gates reads is met, so the single
        // cache slot per items id always holds page 1 at the default size.
        if (isPrimaryList(pageIndex, pageSize)) {
            this.containerItemsCache.deposit(itemsId, containerItems);
        }
        return containerItems;
    }

    // Channel items expire once the earliest expiry time among them has passed: the end time of
    // the program each shows.
    private boolean isDataInCacheExpire(List<ContainerItem> containerItems) {
        ChannelContainerItem channelContainerItem;
        // The check applies only when the first item is a channel item, and every later item is
        // then cast to a channel item too. An empty or null list never counts as expired.
        if (containerItems != null && containerItems.size() > 0 && containerItems.get(0) instanceof ChannelContainerItem) {
            channelContainerItem = (ChannelContainerItem) containerItems.get(0);
            // For example, with end times 1000, 700 and 900, the loop keeps 700 as the expiry
            // time.
            long expiryTime = channelContainerItem.endTime;
            for (int index = 1; index < containerItems.size(); index++) {
                ContainerItem containerItem = containerItems.get(index);
                if (expiryTime > ((ChannelContainerItem) containerItem).endTime) {
                    expiryTime = ((ChannelContainerItem) containerItem).endTime;
                }
            }
            // Strict comparison: an expiry equal to the current time in milliseconds still counts
            // as fresh.
            return expiryTime < System.currentTimeMillis();
        }
        return false;
    }

    /**
     * Resolves the networks container id the same way section headers are resolved. If the
     * networks layout is still absent after a root reload, an empty page is returned and no items
     * are requested.
     */
    public Page<ContainerItem> getNetworkContainerItems(int pageIndex, int pageSize
            , PaginationSupportGateway.SortBy sortBy, boolean isSortAscending,
                                                        ContainerResourceType resourceType)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        Page<ContainerItem> networkContainerItems;
        String subscribedUsersNetworksId = this.containerSubRootIdsCache.get(QPContainerLayout.NETWORKS_LAYOUT.layout);
        if (subscribedUsersNetworksId == null) {
            loadContainerSubRootIds();
            String reloadedNetworksId = this.containerSubRootIdsCache.get(QPContainerLayout.NETWORKS_LAYOUT.layout);
            if (reloadedNetworksId == null) {
                networkContainerItems = new EmptyPage<>();
            } else {
                networkContainerItems = getNetworksItems(reloadedNetworksId, pageIndex, pageSize, sortBy, isSortAscending, resourceType);
            }
        } else {
            networkContainerItems = getNetworksItems(subscribedUsersNetworksId, pageIndex, pageSize, sortBy, isSortAscending, resourceType);
        }
        return networkContainerItems;
    }

    /**
     * Unlike getContainerItems, this cache check ignores the language flag. A cached page is
     * returned only if its page index matches, and since only page 1 is ever stored, only requests
     * for page 1 can hit.
     */
    @Override
    public Page<ContainerItem> getNetworksItems(String containerId, int pageNumber,int pageSize
            , PaginationSupportGateway.SortBy sortBy, boolean isSortAscending
            , ContainerResourceType resourceType)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        Page<ContainerItem> containerItems;
        if (!this.containerItemsCache.isDirty()) {
            Page<ContainerItem> items = getCachedNetworkItems(networkItemsKey(containerId, pageSize, sortBy, isSortAscending, resourceType));
            if (items != null && items.pageIndex == pageNumber) {
                return items;
            }
            containerItems = fetchNetworkContainerItems(containerId, pageNumber, pageSize, sortBy, isSortAscending, resourceType);
        } else {
            containerItems = fetchNetworkContainerItems(containerId, pageNumber,pageSize, sortBy, isSortAscending, resourceType);
        }
        return containerItems;
    }

    /**
     * The argument is a composite cache key from networkItemsKey, not a bare container id.
     */
    private Page<ContainerItem> getCachedNetworkItems(String containerId) {
        return this.containerItemsCache.get(containerId);
    }

    // A cached first page of networks is kept per page size, sort and resource type, so it is only
    // handed back for a request of the same form, and never for the container's other lists.
    private static String networkItemsKey(String containerId, int pageSize, PaginationSupportGateway.SortBy sortBy
            , boolean isSortAscending, ContainerResourceType resourceType) {
        // For example, container n1 with page size 20 and ascending order gives n1/20/, then the
        // sort value, /true/ and the resource type. Changing any of these parts misses the cached
        // entry.
        return containerId + "/" + pageSize + "/" + sortBy + "/" + isSortAscending + "/" + resourceType;
    }

    private Page<ContainerItem> fetchNetworkContainerItems(String containerId, int pageIndex
            , int pageSize, PaginationSupportGateway.SortBy sortBy, boolean isSortAscending
            , ContainerResourceType resourceType) throws IOException, APIErrorException, NetworkNotAvailableException {
        Page<ContainerItem> containerItems;
        // Subscriptions and parent id are sent as null here, so network listings are not filtered
        // by this user's entitlements.
        QPContainerResponseDTO fetchResponse = new QPGetPaginatedContainerByIdRetrofitAPI(this.retrofitHolder
                , containerId, pageIndex, pageSize, getSortAttributeForSortBy(sortBy), isSortAscending, resourceType, null,null).execute();
        QPContainerResourceDTO mainResource = fetchResponse.getMainResource().getResource();
        // Same swap-and-convert lock as in getContainerItems, for the same reason.
        synchronized (this) {
            this.containerToContainerItemConverter = new QPContainerDTOToContainerItemConverter(mainResource.getLayout(), mainResource.getName(), discoveryRetrofitHolder, retrofitHolder);
            containerItems = createPaginatedResponse(fetchResponse);
        }
        // Page 1 is cached at any page size, because the page size is part of the key rather than
        // checked against the default.
        if (pageIndex == 1) {
            this.containerItemsCache.deposit(networkItemsKey(containerId, pageSize, sortBy, isSortAscending, resourceType), containerItems);
        }
        return containerItems;
    }

    // First page requested with the default page size
    private boolean isPrimaryList(int itemsStartIndex, int itemsCount) {
        // The default size is read from resources on every call. For example, with a default of
        // 20, index 1 and count 20 is primary, while index 1 and count 10 is not.
        return itemsStartIndex == 1 && itemsCount == this.applicationContext.getResources().getInteger(R.integer.defaultPageSize);
    }

    private String extractFromExplorableContainerID(ExplorableContainerId explorableId) {
        // The visitor handles only QP ids, and the result of accept is cast to String.
        return (String) explorableId.accept(new ExplorableContainerIdResolver<String>() {
            @Override
            public final String visit(QPExplorableContainerId id) {
                return id.getId();
            }
        });
    }

    @Override
    protected List<ContainerItem> convertResponseElementsToGatewayElements(List<QPContainerDTO> responseElements) {
        // Only the first element's resource type is checked. When it equals the channels type
        // string, the whole list goes through the live carousel channel conversion, while null,
        // empty or any other lists use the plain item conversion.
        return (responseElements == null || responseElements.size() <= 0
                || !responseElements.get(0).getResourceType().equals(ContainerResourceType.getTypes(ContainerResourceType.CHANNELS)))
                ? this.containerToContainerItemConverter.convert(responseElements) : this.containerToContainerItemConverter.getContainerChannelItemForLiveCarousel(responseElements);
    }
}
