package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson.QPGetBookmarkResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The QPGetBookmarkAPIService class represents a RESTful retrofit API for retrieving the Bookmark data for a given Video item via
 * the user's personalised QuickPlay service.
 *
 */
public interface QPGetBookmarkAPIService {
    /**
     * This is the same path as the delete endpoint with only the HTTP method differing, so the id
     * is encoded into the segment the same way.
     */
    @GET("/qp/users/bookmarks/{id}")
    Call<QPGetBookmarkResponseGSON> getBookmarkResponse(@Path("id") String mItemId);
}
