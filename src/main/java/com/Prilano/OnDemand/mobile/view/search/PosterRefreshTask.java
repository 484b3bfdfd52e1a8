/*
 * Loads the large poster image into the binder's bigImage from the provider's base URL, with the
 * given placeholder. LiveMovieDetailsBinder posts it to bigImage on non-handset devices, so it
 * runs from the UI thread's message queue.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.graphics.drawable.Drawable;

import com.Prilano.OnDemand.domain.service.ImageURLProvider;

final class PosterRefreshTask implements Runnable {

    final LiveMovieDetailsBinder binder;
    final ImageURLProvider imageUrlProvider;
    final Drawable drawable;

    PosterRefreshTask(LiveMovieDetailsBinder binder, ImageURLProvider imageUrlProvider, Drawable drawable) {
        this.binder = binder;
        this.imageUrlProvider = imageUrlProvider;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        String imageURL = imageUrlProvider.provideBaseURL();
        binder.imageLoader.loadUrl(imageURL)
            .placeholder(drawable)
            .into(binder.bigImage);
    }

}
