/*
 * Groups the bookmarks, favorites and history result types plus Serializable into one type. A
 * session response such as InvalidSessionResponseModel or SessionErrorResponseModel can therefore
 * serve as the result of any of those use cases.
 */
package com.Prilano.OnDemand.domain.usecase;

import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResult;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesResult;
import com.Prilano.OnDemand.domain.usecase.history.GetAllHistoryResult;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryResult;

import java.io.Serializable;

public interface  SessionResponseModel
        extends BookmarksResult, GetAllFavoritesResponse, GetFavoritesResponse,
                SetFavoritesResult, GetAllHistoryResult, SaveToHistoryResult, Serializable{
}
