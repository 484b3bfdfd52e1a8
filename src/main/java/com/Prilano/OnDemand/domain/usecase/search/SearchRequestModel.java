/*
 * Search request carrying the query text and resource type on top of the paginated request base.
 * The no-arg constructor sets the query to an empty string, and the other constructors pass it
 * through Nulls.orEmpty. The four-argument form also sets page and page size.
 */
package com.Prilano.OnDemand.domain.usecase.search;

import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.util.Nulls;

public class SearchRequestModel extends GetPaginatedElementsRequestModel {
    public ContainerResourceType resourceType;
    public String query;

    public SearchRequestModel() {
        query = "";
    }

    public SearchRequestModel(String query, ContainerResourceType resourceType) {
        this.resourceType = resourceType;
        this.query = Nulls.orEmpty(query);
    }

    public SearchRequestModel(String query, ContainerResourceType resourceType, int page, int pageSize) {
        super(page, pageSize);
        this.query = Nulls.orEmpty(query);
        this.resourceType = resourceType;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only the query and resource type, so requests for different pages
        // of the same search compare equal. Resource types are compared with ==.
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        SearchRequestModel that = (SearchRequestModel) o;

        if(query != null ? !query.equals(that.query) : that.query != null) return false;
        return resourceType == that.resourceType;
    }

    @Override
    public int hashCode() {
        int result = query != null ? query.hashCode() : 0;
        result = 31 * result + (resourceType != null ? resourceType.hashCode() : 0);
        return result;
    }
}
