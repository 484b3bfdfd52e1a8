package com.ixletor.vstb.exposed.player.v4.info.metadata;

import android.graphics.Bitmap;

/**
 * Represents metadata where picture or other binary data is available.
 * In case the metadata contains a picture, {@link #getPictureData()} return actual picture encoded byte array
 * while {@link #getPicture()} return decoded bitmap.
 * For other types it's up to user to process return byte array accordingly.
 * <p/>
 *
 * @see MediaPlaylist#getMetadata()
 * @see MetaTagText
 */
public interface MetaTagPicture extends MetaTag {

    /**
     * Encoded Picture Data for given picture meta tag.
     *
     * @return byte array representing character data
     */
    byte[] getPictureData();

    /**
     * Decoded Picture data for the given tag.
     *
     * @return decoded bitmap representing character data
     */
    Bitmap getPicture();

    /**
     * Encoded Mime type of the content if available.
     *
     * @return text object
     */
    MetaTagText getMimeType();
}
