package com.Prilano.infras.view.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.ref.WeakReference;

public final class GlideImageLoader implements ImageLoader{

    private Context context;

    public GlideImageLoader(Context context) {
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
        private com.bumptech.glide.b_2<String> stringRequest;
        private com.bumptech.glide.b_2<Integer> intRequest;

        GlideRequestBuilder(Context context, String imageUrl) {
            stringRequest = (com.bumptech.glide.b_2) e_2.b(context)
                    .a(String.class)
                    .a(imageUrl);
        }

        GlideRequestBuilder(Context context, int imageResId) {
            g_2 glide = e_2.b(context);
            intRequest =
                    (com.bumptech.glide.b_2) ((com.bumptech.glide.b_2) glide
                            .a(Integer.class)
                            .a(com.bumptech.glide.g.a_2.a(glide.a)))
                            .a(Integer.valueOf(imageResId));
        }

        @Override
        public final RequestBuilder centerCrop() {
            stringRequest.a();
            return this;
        }

        @Override
        public final RequestBuilder fitCenter() {
            stringRequest.b();
            return this;
        }

        @Override
        public final RequestBuilder placeholder(Drawable placeholder) {
            stringRequest.a(placeholder);
            return this;
        }

        @Override
        public final void into(ImageView imageView) {
            if(stringRequest != null) {
                stringRequest.a(DiskCacheStrategy.SOURCE).a(new com.bumptech.glide.request.c_2<String, com.bumptech.glide.load.resource.a.b_2>() {


                    @Override
                    public boolean a(Exception e) {
                        if (e != null && e.getMessage() != null) {
                            e.getMessage();
                        }
                        return false;
                    }
                })
                        .a(imageView);
            } else if (intRequest != null) {
                try {
                    intRequest.a(DiskCacheStrategy.SOURCE).a(imageView);
                } catch (Exception e){
                    e.getMessage();
                }
            }
        }

        @Override
        public final void intoWithPadding(ImageView imageView, int paddingPx) {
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
