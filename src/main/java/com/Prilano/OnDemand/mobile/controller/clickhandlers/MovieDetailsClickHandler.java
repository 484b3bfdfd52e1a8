/*
 * Opens the VOD movie details screen for a clicked movie item. It passes the stored details
 * request and activity to the details activity's intent factory and starts the result. Unlike the
 * playback and container handlers, it leaves the reporting settings' network-carousel flag
 * untouched.
 */
package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.mobile.controller.movie.VODMovieDetailsActivityMobile;

/**
 * Click handler for movie from network
 */
public final class MovieDetailsClickHandler extends ItemClickHandler {

    /**
     * Passed unchanged to the movie details activity.
     */
    private GetVODMovieDetailsRequestModel movieRequest;
    private FragmentActivity activity;

    /**
     * @param activity     calling activity for starting new activity
     * @param requestModel {@link GetVODMovieDetailsRequestModel} reference
     */
    public MovieDetailsClickHandler(FragmentActivity activity,
                                    GetVODMovieDetailsRequestModel requestModel) {
        this.activity = activity;
        this.movieRequest = requestModel;
    }

    @Override
    public void handle() {
        Intent intent = VODMovieDetailsActivityMobile.createIntent(movieRequest, activity);
        // The intent is started as returned, without a null check.
        activity.startActivity(intent);
    }
}
