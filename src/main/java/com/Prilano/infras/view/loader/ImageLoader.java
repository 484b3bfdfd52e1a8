package com.Prilano.infras.view.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader{

    /**
     * Constructs a {@link RequestBuilder} to load an image URL into a specified {@link ImageView}.
     */
    ImageLoader.RequestBuilder loadUrl(String imageUrl);

    /**
     * Constructs a {@link RequestBuilder} to load an image resource into a specified {@link ImageView}.
     */
    ImageLoader.RequestBuilder loadResource(int resourceId);

    interface RequestBuilder {
        /**
         * Decodes and centers image using {@link ImageView#getWidth()} and {@link ImageView#getHeight()}.
         */
        ImageLoader.RequestBuilder centerCrop();

        /**
         * Decodes and scales down image to fit {@link ImageView#getWidth()} and {@link ImageView#getHeight()}.
         */
        ImageLoader.RequestBuilder fitCenter();

        /**
         * Sets a Drawable to be displayed in place of image while it downloads.
         */
        ImageLoader.RequestBuilder placeholder(Drawable placeholder);

        /**
         * Keeps the placeholder in the view when the image can't be loaded.
         */
        ImageLoader.RequestBuilder error();

        /**
         * Inflates and prepares image to be used within {@link ImageView}
         *
         * @param imageView ImageView to load the image into.
         */
        void into(ImageView imageView);

        /**
         * Inflates and prepares image to be used within {@link ImageView} padding it with the
         * specified padding pixels.
         *
         * @param imageView ImageView to load the image into.
         * @param paddingPx padding size in pixels.
         */
        void intoWithPadding(ImageView imageView, int paddingPx);
    }
}
