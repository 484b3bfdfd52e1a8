package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson.QPDeleteBookmarkResponseGSON;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

/**
 * The QPDeleteBookmarkAPIService class represents a RESTful retrofit API for deleting the Bookmark data for a given Video item via
 * the user's personalised QuickPlay service.
 *
 */
public interface QPDeleteBookmarkAPIService {
    /**
     * The leading slash makes the path resolve against the host root of the base URL, and the id
     * is URL-encoded into a single path segment.
     */
    @DELETE("/qp/users/bookmarks/{id}")
    Call<QPDeleteBookmarkResponseGSON> deleteBookmarkResponse(@Path("id") String mItemId);
}
