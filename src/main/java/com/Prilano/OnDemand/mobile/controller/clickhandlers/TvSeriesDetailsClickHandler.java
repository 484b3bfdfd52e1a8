/*
 * Opens the VOD TV series details screen. handle() passes the stored series details request and
 * activity to the details activity's intent factory and starts the intent it returns. It does not
 * touch the reporting settings.
 */
package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.mobile.controller.tvseries.VODTVSeriesDetailsActivityMobile;

/**
 * Click handler for tv series from network
 */
public final class TvSeriesDetailsClickHandler extends ItemClickHandler {

    /**
     * Passed unchanged to the series details activity.
     */
    private GetVODTVSeriesDetailsRequestModel tvSeriesRequest;
    private FragmentActivity activity;

    /**
     * @param activity  calling activity for starting new activity
     * @param requestModel {@link GetVODTVSeriesDetailsRequestModel} reference
     */
    public TvSeriesDetailsClickHandler(FragmentActivity activity,
                                       GetVODTVSeriesDetailsRequestModel requestModel) {
        this.activity = activity;
        this.tvSeriesRequest = requestModel;
    }

    @Override
    public void handle() {
        Intent intent = VODTVSeriesDetailsActivityMobile.createIntent(tvSeriesRequest, activity);
        // The intent is started as returned, with no null check.
        activity.startActivity(intent);
    }

}
