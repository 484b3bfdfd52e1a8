package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson.QPSetBookmarkItemDataGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data.gson.QPSetBookmarkItemResponseGSON;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * The QPSetBookmarkAPIService class represents a RESTful retrofit API for setting the Bookmark data for a given Video item via
 * the user's personalised QuickPlay service.
 *
 */
public interface QPSetBookmarkAPIService {
    /**
     * The bookmark is sent in the request body through the configured converter rather than in the
     * URL, so the content id never appears in the path.
     */
    @PUT("/qp/users/bookmarks/")
    Call<QPSetBookmarkItemResponseGSON> setBookmarkItemResponse(@Body QPSetBookmarkItemDataGSON bookmarkItemData);
}
