/*
 * Stand-in for the Google Cast SDK's MediaMetadata (not served by any registry): typed values
 * under string keys, kept in a Bundle as the SDK does, and a list of images.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {

    private final Bundle values = new Bundle();
    private final List<WebImage> images = new ArrayList<>();

    /**
     * @param mediaType the SDK's media type constant (1 = movie); the stand-in does not use it
     */
    public MediaMetadata(int mediaType) {
    }

    public void putString(String key, String value) {
        values.putString(key, value);
    }

    public String getString(String key) {
        return values.getString(key);
    }

    public void putInt(String key, int value) {
        values.putInt(key, value);
    }

    /**
     * 0 when the key is absent or holds another type, as with Bundle.getInt.
     */
    public int getInt(String key) {
        return values.getInt(key);
    }

    public void putDouble(String key, double value) {
        values.putDouble(key, value);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }

    public boolean hasImages() {
        return !images.isEmpty();
    }
}
