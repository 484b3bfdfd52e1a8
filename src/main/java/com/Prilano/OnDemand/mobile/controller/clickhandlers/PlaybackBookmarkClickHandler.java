package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Context;

import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

/**
 * Click Handler for bookmarkable playback
 */
public final class PlaybackBookmarkClickHandler extends BookmarkablePlaybackClickHandler {

    /**
     *
     * @param context application context
     * @param playbackRequestModel {@link PlaybackRequestModel} reference
     * @param bookmarkRequestModelBuilder {@link com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel.SetBookmarkRequestModelBuilder}
     */
    public PlaybackBookmarkClickHandler(Context context, PlaybackRequestModel playbackRequestModel, SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestModelBuilder) {
        // Adds no behaviour of its own. It differs from SecondaryPlaybackBookmarkClickHandler only
        // by type, and both play through the base handle().
        super(context, playbackRequestModel, bookmarkRequestModelBuilder);
    }
}
