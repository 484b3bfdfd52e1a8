/*
 * Base for on-demand items that adds a bookmark request builder to the valid-item fields. It
 * always passes an empty string as the subtitle, so getSubtitle returns it unless a subclass
 * overrides it.
 */
package com.Prilano.OnDemand.domain.usecase.container.data;

import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;

public abstract class CuratedVodItemResponseModel extends CuratedValidItemResponseModel {
    /**
     * Protected and not final, but nothing shown reassigns it after construction.
     */
    protected SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkBuilder;

    public CuratedVodItemResponseModel(
            String displayTitle,
            ImageURLProvider imageProvider,
            String name,
            Entitlements entitlements,
            SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkBuilder,
            String description) {
        super(displayTitle, imageProvider, name, entitlements, description, "");
        this.bookmarkBuilder = bookmarkBuilder;
    }

    public final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder getBookmarkBuilder() {
        return bookmarkBuilder;
    }
}
