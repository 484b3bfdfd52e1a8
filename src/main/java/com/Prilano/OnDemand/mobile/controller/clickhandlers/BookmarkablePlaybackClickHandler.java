/*
 * Base for click handlers that open the mobile playback screen with bookmark support. The
 * constructor stores a context, a playback request and a bookmark request builder. On a click,
 * handle() clears the network-carousel flag in the shared reporting settings. It then asks the
 * playback activity for an intent built from those three values and starts it only when one is
 * returned.
 */
package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Context;
import android.content.Intent;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackActivityMobile;

/**
 * Click Handler for playback that uses bookmarks.
 */
public abstract class BookmarkablePlaybackClickHandler extends ItemClickHandler {
    /**
     * Passed unchanged to the playback intent and exposed through getPlaybackRequest().
     */
    protected PlaybackRequestModel playbackRequest;
    /**
     * Handed as given to the playback activity's intent factory; it is not built here.
     */
    protected SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkBuilder;
    /**
     * Used both to build the playback intent and to start it.
     */
    protected Context context;

    /**
     * @param context      application context
     * @param playbackRequestModel {@link PlaybackRequestModel} reference
     * @param bookmarkRequestModelBuilder {@link com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel.SetBookmarkRequestModelBuilder}
     */
    public BookmarkablePlaybackClickHandler(Context context, PlaybackRequestModel playbackRequestModel,
                                            SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestModelBuilder) {
        this.playbackRequest = playbackRequestModel;
        this.bookmarkBuilder = bookmarkRequestModelBuilder;
        this.context = context;
    }

    @Override
    public void handle() {
        ReportingSettings reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();
        // Resets the shared flag that the network carousel handler sets to true, so this playback
        // launch is recorded as not coming from a carousel.
        reportingSettings.setFromNetworkCarousel(false);
        Intent intent = PlaybackActivityMobile.createIntent(context, playbackRequest, bookmarkBuilder);
        // The intent factory can return null; in that case the click does nothing.
        if (intent != null)
            context.startActivity(intent);
    }

    /**
     * @return Playback request object with media info for internal use
     */
    public final PlaybackRequestModel getPlaybackRequest() {
        return playbackRequest;
    }
}
