/*
 * Builds the request for one page of a container's networks. The page number, sort key and
 * direction go to the shared paginated base class. The page size is always PAGE_SIZE, and the
 * container name, resource type and section are kept here. Equality checks every one of these
 * fields, so the object can identify repeated requests.
 */
package com.Prilano.OnDemand.domain.usecase.networks;

import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworkSectionType;

/**
 * Asks for one page of the networks of container name, of the given resource type, in the given
 * section (subscribed or not; null for any).
 */
public final class GetPaginatedNetworkRequestModel extends GetPaginatedElementsRequestModel {
    public final String name;
    public final ContainerResourceType resourceType;
    public final NetworkSectionType sectionType;

    /** Networks asked for per page. */
    public static final int PAGE_SIZE = 50;

    public GetPaginatedNetworkRequestModel(String name, int page, SortBy sortBy, boolean ascending,
                                           ContainerResourceType resourceType, NetworkSectionType sectionType) {
        // Every request of this class therefore has pageSize 50, whatever the caller wants.
        super(page, PAGE_SIZE, sortBy, ascending);
        this.name = name;
        this.resourceType = resourceType;
        this.sectionType = sectionType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetPaginatedNetworkRequestModel that = (GetPaginatedNetworkRequestModel) o;
        // sortBy is compared by reference, and each nullable field matches only another null or an
        // equal value.
        return page == that.page && pageSize == that.pageSize && ascending == that.ascending && sortBy == that.sortBy
                && (name != null ? name.equals(that.name) : that.name == null)
                && (resourceType != null ? resourceType.equals(that.resourceType) : that.resourceType == null)
                && (sectionType != null ? sectionType.equals(that.sectionType) : that.sectionType == null);
    }

    @Override
    public int hashCode() {
        // The hash leaves out pageSize and ascending, so an ascending and a descending request for
        // the same page collide but stay unequal. Page 2 with sortBy null starts at 31 * 2 + 0 =
        // 62.
        int result = 31 * page + (sortBy != null ? sortBy.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (resourceType != null ? resourceType.hashCode() : 0);
        result = 31 * result + (sectionType != null ? sectionType.hashCode() : 0);
        return result;
    }
}
