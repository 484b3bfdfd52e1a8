package com.Prilano.OnDemand.domain.usecase.bookmarks;

/**
 * A bookmark was saved; position is where playback will resume.
 */
public abstract class SetBookmarkBookmarkedResponseModel implements SetBookmarkResult, java.io.Serializable {
    public final int position;

    protected SetBookmarkBookmarkedResponseModel(int position) {
        this.position = position;
    }
}
