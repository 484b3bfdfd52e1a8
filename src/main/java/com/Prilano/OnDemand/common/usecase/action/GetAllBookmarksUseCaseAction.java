/*
 * Runs GetAllBookmarksUseCase as a UseCaseAction: executeUseCase forwards the request model to
 * getAllBookmarks and returns the BookmarksResult from that call as it is.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResult;
import com.Prilano.OnDemand.domain.usecase.bookmarks.GetAllBookmarksRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.GetAllBookmarksUseCase;

public class GetAllBookmarksUseCaseAction extends UseCaseAction<GetAllBookmarksUseCase, GetAllBookmarksRequestModel, BookmarksResult> {


    public GetAllBookmarksUseCaseAction(GetAllBookmarksUseCase getAllBookmarksUseCase) {
        super(getAllBookmarksUseCase);
    }

    @Override
    protected BookmarksResult executeUseCase(GetAllBookmarksRequestModel
                                                     requestModel) {
        // No mapping or null check happens here, so the request reaches getAllBookmarks exactly as
        // the caller built it.
        return getUseCase().getAllBookmarks(requestModel);
    }


}
