package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson.QPGetAllBookmarksResponseGSON;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The QPGetAllBookmarksAPIService class represents a RESTful retrofit API for retrieving all the Bookmark data via
 * the user's personalised QuickPlay service.
 *
 */
public interface QPGetAllBookmarksAPIService {
    /**
     * There are no parameters. The trailing slash is part of the path, and PUT for setting uses
     * the same collection path.
     */
    @GET("/qp/users/bookmarks/")
    Call<QPGetAllBookmarksResponseGSON> getAllBookmarksResponse();
}
