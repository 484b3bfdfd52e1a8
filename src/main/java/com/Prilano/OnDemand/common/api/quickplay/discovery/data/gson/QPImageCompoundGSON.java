/*
 * Gson mapping of an image reference whose size fields stay as text. Besides plain getters, it
 * builds two one-line descriptions: a short one that keeps only the file stem of the link, and a
 * full one with the whole link.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import android.text.TextUtils;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPImageCompoundGSON implements QPImageCompoundDTO {

    @Expose
    @SerializedName("key")
    private String key;
    /**
     * Defaults to an empty string when the key is absent.
     */
    @Expose
    @SerializedName("href")
    private String href = "";
    @Expose
    @SerializedName("aspectRatio")
    private String aspectRatio;
    @Expose
    @SerializedName("width")
    private String width;
    @Expose
    @SerializedName("height")
    private String height;

    @Override
    public String getKey() {

        return key;
    }

    @Override
    public String getHref() {

        return href;
    }

    @Override
    public String getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public String getWidth() {
        return width;
    }

    @Override
    public String getHeight() {
        return height;
    }

    /**
     * Example: key "thumb", width "320", height "180" and a href ending in "/img/poster.jpg" give
     * "thumb[320,180] /poster". A null key is skipped, but null sizes print as "null".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (key != null) {
            builder.append(key);
        }
        builder.append("[").append(width).append(",").append(height).append("] ").append(getShortHref());
        return builder.toString();
    }

    /**
     * Keeps the text from the last "/" before the first ".jpg" up to that ".jpg", including the
     * slash, so a href ending in "/img/poster.jpg" gives "/poster". An empty href, no ".jpg", or
     * no "/" before it gives "".
     */
    private String getShortHref() {
        String result = "";
        if (!TextUtils.isEmpty(href)) {
            int indexDot = href.indexOf(".jpg");
            if (indexDot != -1) {
                String prefix = href.substring(0, indexDot);
                int indexPrefix = prefix.lastIndexOf("/");
                if (indexPrefix != -1) {
                    result = prefix.substring(indexPrefix);
                }
            }
        }
        return result;
    }

    /**
     * Same layout as toString, but with the whole href and an empty prefix for a null key; for
     * example, a null key gives "[320,180] " followed by the full href.
     */
    @Override
    public String toFullString() {
        return new StringBuilder(key == null ? "" : key).append("[").append(width).append(",").append(height).append("] ").append(href)
                .toString();
    }
}
