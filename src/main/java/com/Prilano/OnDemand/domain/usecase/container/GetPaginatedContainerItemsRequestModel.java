/*
 * Request for one page of a container's items. Page, page size and sort order go to the generic
 * paginated request, with false as its last argument. This class adds the container id and a
 * resource type filter. equals and hashCode use only those two fields, so requests for different
 * pages or sizes of the same container and type compare equal.
 */
package com.Prilano.OnDemand.domain.usecase.container;

import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;

public class GetPaginatedContainerItemsRequestModel extends GetPaginatedElementsRequestModel {
    public String containerId;
    /**
     * Package-private, so it is set only through the constructor or by classes in this package.
     */
    ContainerResourceType resourceType;

    public GetPaginatedContainerItemsRequestModel(String containerId, int page, int pageSize, GetPaginatedElementsRequestModel.SortBy sortBy, ContainerResourceType containerResourceType) {
        super(page, pageSize, sortBy, false);
        this.containerId = containerId;
        this.resourceType = containerResourceType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass is never equal to an
        // instance of this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPaginatedContainerItemsRequestModel getPaginatedContainerItemsRequestModel = (GetPaginatedContainerItemsRequestModel) obj;
        String str = this.containerId;
        // Null-safe id comparison: two null ids count as equal.
        if (str == null ? getPaginatedContainerItemsRequestModel.containerId != null : !str.equals(getPaginatedContainerItemsRequestModel.containerId)) {
            return false;
        }
        // Enum constants are singletons, so a reference check is enough, and a null type matches
        // only another null type.
        if (this.resourceType == getPaginatedContainerItemsRequestModel.resourceType) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        String str = this.containerId;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        ContainerResourceType containerResourceType = this.resourceType;
        if (containerResourceType != null) {
            i = containerResourceType.hashCode();
        }
        // For example, an id hash of 10 and a type hash of 7 give 10 * 31 + 7 = 317. The enum hash
        // is an identity hash, so the result can differ between JVM runs.
        return hashCode + i;
    }
}
