/*
 * Base for requests that fetch one page of elements: page number, page size, sort key and
 * direction, all fixed at construction.
 */
package com.Prilano.OnDemand.domain.usecase.dependency;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class GetPaginatedElementsRequestModel extends RequestModel {

    /**
     * This enum is a separate type from PaginationSupportGateway.SortBy, although both declare the
     * same two constants.
     */
    public enum SortBy {
        NONE,
        NAME
    }

    /**
     * The page number to fetch; defaults to 1.
     */
    public final int page;
    public final int pageSize;
    public final boolean ascending;
    public final SortBy sortBy;

    /**
     * With no arguments the request asks for page 1, page size 50, SortBy.NONE and ascending true.
     */
    public GetPaginatedElementsRequestModel() {
        this(1, 50);
    }

    public GetPaginatedElementsRequestModel(int page, int pageSize) {
        this(page, pageSize, SortBy.NONE, true);
    }

    public GetPaginatedElementsRequestModel(int page, int pageSize, SortBy sortBy, boolean ascending) {
        super();
        this.page = page;
        this.pageSize = pageSize;
        this.ascending = ascending;
        this.sortBy = sortBy;
    }
}
