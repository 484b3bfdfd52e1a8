/*
 * Loads the live program's banner into the binder's bigImage view. It takes the base URL from the
 * given provider and passes it to the binder's image loader with a placeholder. The binder posts
 * it to bigImage only on non-handset devices, so the load runs later from that view's message
 * queue.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.graphics.drawable.Drawable;

import com.Prilano.OnDemand.domain.service.ImageURLProvider;

final class ImageLoadRunnable implements Runnable {
    /**
     * The runnable reads imageLoader and bigImage from this binder, which is why those fields are
     * package-private there.
     */
    final LiveProgramDetailsMobileBinder binder;
    final ImageURLProvider logoProvider;
    final Drawable placeholder;

    ImageLoadRunnable(LiveProgramDetailsMobileBinder binder, final ImageURLProvider logoProvider, Drawable placeholder) {
        this.binder = binder;
        this.logoProvider = logoProvider;
        this.placeholder = placeholder;
    }

    @Override
    public final void run() {
        final String baseUrl = logoProvider.provideBaseURL();
        binder.imageLoader.loadUrl(baseUrl)
            .placeholder(placeholder)
            .into(binder.bigImage);
    }
}
