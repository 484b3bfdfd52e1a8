package com.Prilano.OnDemand.domain.usecase;

import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.dependency.GetPaginatedElementsRequestModel;
import com.Prilano.OnDemand.domain.usecase.dependency.Page;
import com.Prilano.OnDemand.domain.usecase.dependency.PaginationSupportGateway;

import java.io.IOException;
import java.util.List;

/**
 *  Abstract use case for paginated data
 */
public abstract class PaginatedUseCase<REQ extends GetPaginatedElementsRequestModel,
        GE, ERM, RES> {

    /**
     * Returns a concrete instance of the response model representing an empty use case result.
     * @return a concrete instance representing an empty result
     */
    protected abstract RES emptyResult();

    /**
     * Builds a result model representing a last batch fetch result.
     * @param elements The elements of the result
     * @param rowCount The full row count (the count of all elements under searched criteria).
     * @return a result model representing a result of a last batch fetch
     */
    protected abstract RES buildResult(List<ERM> elements, int rowCount);

    /**
     * Builds a result model representing a batch fetch result
     * @param elements The elements of the result
     * @param nextFetchRequest A request model initialized to fetch next batch of data (with a higher page number
     *                         comparing to the current batch)
     * @param rowCount The full row count (the count of all elements under searched criteria).
     * @return A result model representing a batch fetch result
     */
    protected abstract RES buildResultWithNext(List<ERM> elements, REQ nextFetchRequest, int rowCount);

    /**
     * Converts the fetched elements into UseCase representations of those
     * @param elements Fetched elements
     * @return Converted elements, plain and simple
     */
    protected abstract List<ERM> convertElements(List<GE> elements);


    /**
     * Fetches the page of elements described by the request model
     * @param requestModel The description of the use case fetching elements of a particular page
     * @return A Page representing a batch of fetched elements
     * @throws IOException if any IO goes wrong
     * @throws APIErrorException if api error had been occured
     * @throws NetworkNotAvailableException if the network is not available
     */
    protected abstract Page<GE> fetchPage(REQ requestModel)
            throws IOException, APIErrorException, NetworkNotAvailableException;

    /**
     * Builds a request model to fetch a next page of data
     * @param previousFetch The request model used to fetch the current (previous) page
     * @param pageNumber Number of the next page (the current page + 1)
     * @param elements The elements from the current (previous) page
     * @return A request model to fetch the next page
     */
    protected abstract REQ buildNextRequest(REQ previousFetch, int pageNumber, List<ERM> elements);

    /**
     * Actual execute method
     * @param requestModel The description of the use case fetching elements of a particular page
     * @return A result model representing a batch fetch result
     * @throws IOException if any IO goes wrong
     * @throws APIErrorException if api error had been occured
     * @throws NetworkNotAvailableException if the network is not available
     */
    public final RES execute(REQ requestModel)
            throws IOException, APIErrorException, NetworkNotAvailableException {
        // Exceptions from fetchPage propagate unchanged to the caller.
        Page<GE> page = fetchPage(requestModel);
        // An empty page short-circuits, so convertElements and buildNextRequest never see an empty
        // list.
        if (page.items.isEmpty()) {
            return emptyResult();
        }
        // The converted elements are passed to both the result and buildNextRequest, so conversion
        // runs once per page.
        List<ERM> elements = convertElements(page.items);
        // the last page gets no request for a next one
        return page.pageIndex == page.lastPageIndex
                ? buildResult(elements, page.pageCount)
                : buildResultWithNext(elements,
                        buildNextRequest(requestModel, page.pageIndex + 1, elements),
                        page.pageCount);
    }

    /**
     * Maps the request-side sort option to the gateway one. A null sortBy throws
     * NullPointerException from the switch.
     */
    public static PaginationSupportGateway.SortBy toSortBy(GetPaginatedElementsRequestModel.SortBy sortBy) {
        switch (sortBy) {
            case NONE:
                return PaginationSupportGateway.SortBy.NONE;
            case NAME:
                return PaginationSupportGateway.SortBy.NAME;
            // Any constant not listed falls back to NONE, so new request options silently sort as
            // unsorted.
            default:
                return PaginationSupportGateway.SortBy.NONE;
        }
    }
}
