package com.Prilano.OnDemand.common.api.quickplay.retrofit;

import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.TextsUtils;

import java.net.HttpURLConnection;

import retrofit2.Call;

/**
 * Parent class for QuickPlay API in charge to perform default settings
 * providing also generic internal method that should be implemented by each retrofit API
 * in order to perform a call.
 *
 * @param <API> Quick play API
 */
public abstract class BasePaginatedRetrofitAPI<API, RES extends RES_DTO, RES_DTO> extends BaseRetrofitAPI<API, RES, RES_DTO> {

    /**
     * An empty string means "no sort". The constructor maps a null attribute to this value.
     */
    public static final String SORT_ATTRIBUTE_NONE = "";

    /**
     * This list hides the parent's field of the same name and is what this class passes to its
     * handler. It has no HTTP_FORBIDDEN, so a 403 is not turned into an APIErrorException by the
     * handler here.
     */
    protected static final int[] DEFAULT_SERVER_ERROR_HTTP_RESPONSE_CODES =
            new int[]{HttpURLConnection.HTTP_BAD_REQUEST,
                    HttpURLConnection.HTTP_UNAUTHORIZED,
                    HttpURLConnection.HTTP_NOT_FOUND,
                    HttpURLConnection.HTTP_INTERNAL_ERROR};

    private final int pageNumber;
    private final int pageSize;
    private final String sortAttribute;
    private final boolean sortAsc;


    public BasePaginatedRetrofitAPI(RetrofitHolder retrofitHolder, int pageNumber, int pageSize, String sortAttribute, boolean sortAsc) {
        // Uses this class's code list rather than the parent's default handler.
        super(retrofitHolder, new ErrorResponseHandler(DEFAULT_SERVER_ERROR_HTTP_RESPONSE_CODES));
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.sortAttribute = sortAttribute == null ? SORT_ATTRIBUTE_NONE : sortAttribute;
        this.sortAsc = sortAsc;
    }

    /**
     * Gets the retrofit call to perform in QuickPlay.
     *
     * @param api retrofit API to call
     * @return retrofit call to perform in QuickPlay
     */
    @Override
    protected Call<RES> getCall(API api) {
        // Binds the paging and sort values fixed at construction. Each instance therefore always
        // requests the same page.
        return getCall(api, pageNumber, pageSize, sortAttribute, sortAsc);
    }

    protected abstract Call<RES> getCall(API personalizationServiceAPI, int pageNumber, int pageSize, String sortAttribute, boolean sortAsc);

    @Override
    protected abstract String getLogTag();

    @Override
    protected abstract Class<API> getRetrofitAPIClass();


    /**
     * @return the text used for the sort by query param for pagination, in the form
     * {SORT_COLUMN} {SORT_ORDER}, i.e: contentName ASC; null when no sort attribute is given
     */
    public String getSortPaginatedByQueryParam(String sortAttribute, boolean sortAsc) {
        // Example: ("contentName", true) gives "contentName ASC" and ("title", false) gives "title
        // DESC". An empty attribute gives null, with no trailing space.
        String sortBy = null;

        StringBuilder builder = new StringBuilder();
        if (!TextsUtils.isEmpty(sortAttribute)) {
            builder.append(sortAttribute);
            builder.append(" ").append(getSortOrderQueryParam(sortAsc));
            sortBy = builder.toString();
        }

        return sortBy;
    }

    private String getSortOrderQueryParam(boolean sortAscendent) {
        return sortAscendent ? "ASC" : "DESC";
    }
}
