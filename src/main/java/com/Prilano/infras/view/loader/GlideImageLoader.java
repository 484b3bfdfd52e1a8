/*
 * Implements the ImageLoader contract on top of Glide. loadUrl and loadResource each return a new
 * GlideRequestBuilder that holds exactly one Glide request, keyed either by a URL string or by a
 * resource id. The chained calls centerCrop, fitCenter, placeholder and error forward to whichever
 * request is set and return the same builder, so options accumulate until into or intoWithPadding
 * starts the load. The placeholder drawable is kept in a field because error reuses it as the
 * error image, so placeholder has to be called before error for an error image to be set.
 */
package com.Prilano.infras.view.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ApplicationVersionSignature;

import java.lang.ref.WeakReference;

public final class GlideImageLoader implements ImageLoader{

    private Context context;

    public GlideImageLoader(Context context) {
        // Held for the loader's lifetime and passed to Glide.with for every builder it creates.
        this.context = context;
    }

    @Override public final ImageLoader.RequestBuilder loadUrl(String imageUrl) {
        return new GlideRequestBuilder(context, imageUrl);
    }

    @Override
    public final RequestBuilder loadResource(int resourceId) {
        return new GlideRequestBuilder(context, resourceId);
    }

    public final static class GlideRequestBuilder implements RequestBuilder {
        /**
         * Only one of these two fields is set, by whichever constructor ran; the other stays null,
         * and each method picks its branch by testing them in this order.
         */
        private DrawableRequestBuilder<String> stringRequest;
        private DrawableRequestBuilder<Integer> intRequest;

        GlideRequestBuilder(Context context, String imageUrl) {
            stringRequest = Glide.with(context)
                    .from(String.class)
                    .load(imageUrl);
        }

        GlideRequestBuilder(Context context, int imageResId) {
            RequestManager glide = Glide.with(context);
            intRequest =
                    glide
                            .from(Integer.class)
                            .signature(ApplicationVersionSignature.obtain(context))
                            .load(Integer.valueOf(imageResId));
        }

        @Override
        public final RequestBuilder centerCrop() {
            if (stringRequest != null) {
                stringRequest.centerCrop();
            } else if (intRequest != null) {
                intRequest.centerCrop();
            }
            return this;
        }

        @Override
        public final RequestBuilder fitCenter() {
            if (stringRequest != null) {
                stringRequest.fitCenter();
            } else if (intRequest != null) {
                intRequest.fitCenter();
            }
            return this;
        }

        /**
         * Kept so that error can hand the same drawable to Glide as the failure image; it stays
         * null until placeholder is called.
         */
        private Drawable placeholder;

        @Override
        public final RequestBuilder placeholder(Drawable placeholder) {
            this.placeholder = placeholder;
            if (stringRequest != null) {
                stringRequest.placeholder(placeholder);
            } else if (intRequest != null) {
                intRequest.placeholder(placeholder);
            }
            return this;
        }

        @Override
        public final RequestBuilder error() {
            if (stringRequest != null) {
                // When placeholder was not called first, null is passed here.
                stringRequest.error(placeholder);
            } else if (intRequest != null) {
                intRequest.error(placeholder);
            }
            return this;
        }

        @Override
        public final void into(ImageView imageView) {
            if(stringRequest != null) {
                // DiskCacheStrategy.SOURCE caches the downloaded original data, so a different
                // transformation of the same URL can be produced from disk without downloading
                // again. Both listener callbacks return false, so Glide still does its normal
                // handling of setting the loaded image or the error drawable on the target.
                stringRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {


                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (e != null && e.getMessage() != null) {
                            e.getMessage();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                        .into(imageView);
            } else if (intRequest != null) {
                // Exceptions thrown while starting the resource load are caught here and not
                // rethrown to the caller.
                try {
                    intRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                } catch (Exception e){
                    e.getMessage();
                }
            }
        }

        @Override
        public final void intoWithPadding(ImageView imageView, int paddingPx) {
            // Padding goes on all four sides before loading, e.g. paddingPx 8 sets 8 px on each
            // side and then calls into. A null view or a negative padding starts no load at all.
            if(imageView != null && paddingPx > 0) {
                WeakReference<ImageView> reference = new WeakReference<>(imageView);
                ImageView weakImageView = reference.get();
                weakImageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                into(weakImageView);
            } else if (imageView != null && paddingPx == 0) {
                into(imageView);
            }
        }
    }
}
