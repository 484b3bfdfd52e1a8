/*
 * Gson mapping of an image link with numeric width and height.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPImageGSON implements QPImageDTO {

    @Expose
    @SerializedName("href")
    private String href;
    /**
     * Primitive floats, so a missing width or height reads as 0.0, never null.
     */
    @Expose
    @SerializedName("width")
    private float width;
    @Expose
    @SerializedName("height")
    private float height;

    @Override
    public String getHref() {

        return href;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
