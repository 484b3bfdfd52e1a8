/*
 * Common base for movie and episode bookmarks. It is a response model, a progress entry and an
 * error-message source. It adds visitor dispatch by bookmark kind, plus the image providers,
 * playback request and duration that every kind must supply.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks.data;

import com.Prilano.OnDemand.domain.data.progress.Progress;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.ErrorMessageSource;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

public abstract class BookmarkableResponseModel extends ResponseModel implements Progress, ErrorMessageSource {

    public abstract <R> R accept(BookmarkResponseVisitor<R> visitor);

    public abstract ImageURLProvider getImageUrlProvider();

    public abstract PlaybackRequestModel getPlaybackRequest();

    public abstract int getDurationInSeconds();

    public abstract ImageURLProvider getBackupImageProvider();
}
