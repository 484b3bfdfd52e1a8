/*
 * A final bookmarkable playback click handler with no behaviour of its own: its constructor hands
 * the context, playback request and bookmark builder to BookmarkablePlaybackClickHandler, whose
 * handle() clears the carousel flag and opens playback.
 */
package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Context;

import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

/**
 * Click Handler for bookmarkable playback
 */
public final class SecondaryPlaybackBookmarkClickHandler extends BookmarkablePlaybackClickHandler {

    /**
     * @param context      application context
     * @param playbackRequestModel {@link PlaybackRequestModel} reference
     * @param bookmarkRequestModelBuilder {@link com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel.SetBookmarkRequestModelBuilder}
     */
    public SecondaryPlaybackBookmarkClickHandler(Context context, PlaybackRequestModel playbackRequestModel,
                                                 SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestModelBuilder) {
        // All state lives in the parent's protected fields, which handle() reads at click time.
        super(context, playbackRequestModel, bookmarkRequestModelBuilder);
    }
}
