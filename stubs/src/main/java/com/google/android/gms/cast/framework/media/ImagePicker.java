/*
 * Stand-in for the Google Cast framework's ImagePicker (not served by any registry): picks the
 * image of a media item to show; apps override onPickImage.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public class ImagePicker {

    /**
     * By default the first image, or null when there is none.
     */
    public WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints imageHints) {
        if (mediaMetadata == null || !mediaMetadata.hasImages()) {
            return null;
        }
        return mediaMetadata.getImages().get(0);
    }
}
