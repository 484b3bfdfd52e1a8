/*
 * Shows TV series details through the base binder. It then sizes the series image to a 16:9 shape
 * and loads the series images once the view runs its queued work.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;
import com.Prilano.infras.view.loader.ImageLoader;

public final class TvSeriesDetailsView extends SeriesDetailsViewBinder
{

    public TvSeriesDetailsView(View rootView, ImageLoader imageLoader,
                               FragmentActivity activity)
    {
        super(rootView, imageLoader, activity);
    }

    @Override
    public void showSeriesDetails(VODTVSeriesDetailsResponseModel seriesDetailsResponseModel)
    {
        super.showSeriesDetails(seriesDetailsResponseModel);
        // Posting runs the sizing and image loading after the base class has bound the details, on
        // the image view's message queue.
        seriesImageView.post(new Runnable()
        {
            @Override
            public void run()
            {
                CommonUtils.setImageViewProportions16On9(seriesImageView);
                loadSeriesImages(seriesImageView.getContext());
            }
        });
    }
}
