package com.Prilano.OnDemand.mobile.controller.casting.image;

import android.net.Uri;

import com.Prilano.OnDemand.domain.service.ScalingMode;
import com.google.android.gms.common.images.WebImage;

import java.util.List;

public final class CastImageUtils {

    /**
     * Returns null when the list is empty. A zero width or height falls back to a value read from
     * the selected image.
     */
    public static String buildImageUrl(List<WebImage> images, int desiredWidth, int desiredHeight) {
        WebImage webImage = selectImage(images);
        if (webImage != null) {
            Uri.Builder uriBuilder = webImage.getUrl().buildUpon();

            // For example, desiredWidth 0 keeps the image's own value, while 640 gives width=640.
            String width = (desiredWidth == 0) ? Integer.toString(webImage.getWidth()) : Integer.toString(desiredWidth);
            String height = (desiredHeight == 0) ? Integer.toString(webImage.getHeight()) : Integer.toString(desiredHeight);

            // appendQueryParameter appends, so query keys already on the image URI are kept
            // alongside these.
            uriBuilder.appendQueryParameter("width", width)
                    .appendQueryParameter("height", height)
                    .appendQueryParameter("scalingMode", ScalingMode.NO_ASPECT.label);

            return uriBuilder.build().toString();
        }

        return null;
    }

    /**
     * <p>Choose an image from the images depending on how many images there are in the list.</p>
     * <ul>
     *     <li>0 images - {@code null}</li>
     *     <li>1 image - {@code webImages.get(0)}</li>
     *     <li>More than one ( >= 2 ) - {@code webImages.get(webImages.size()-1)} - take the last</li>
     * </ul>
     * @param webImages web images retrieved from cast API
     * @return {@code null} if there's no webImages we have
     */
    public static WebImage selectImage(List<WebImage> webImages) {
        // A null list throws NullPointerException here; only an empty list yields null.
        if (webImages.size() == 0) {
            return null;

        } else if (webImages.size() > 1) {
            return webImages.get(webImages.size() - 1);

        } else {
            return webImages.get(0);
        }
    }
}
