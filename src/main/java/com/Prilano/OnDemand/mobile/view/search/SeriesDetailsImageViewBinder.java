/*
 * Series-details binder that, after the shared field binding, also loads the series icon and, on
 * non-handset devices, the banner image.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;
import com.Prilano.infras.view.loader.ImageLoader;

public final class SeriesDetailsImageViewBinder extends SeriesDetailsViewBinder {
    public SeriesDetailsImageViewBinder(View view, ImageLoader imageLoader, FragmentActivity activity) {
        super(view, imageLoader, activity);
    }

    @Override
    public void showSeriesDetails(VODTVSeriesDetailsResponseModel seriesDetails) {
        super.showSeriesDetails(seriesDetails);
        seriesImageView.getHeight();
        // Must follow super.showSeriesDetails, since image loading reads the details and featured
        // episode stored there.
        loadSeriesImages(seriesImageView.getContext());
    }
}
