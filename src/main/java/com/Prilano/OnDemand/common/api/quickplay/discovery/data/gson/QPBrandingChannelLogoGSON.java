/*
 * Gson target for one channel logo entry, read through QPChannelLogoDTO as its key, link, width
 * and height. Width and height stay strings exactly as sent, and any field missing from the JSON
 * stays null.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPChannelLogoDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a resource's "brandingChannelLogo" list.
 */
public class QPBrandingChannelLogoGSON implements QPChannelLogoDTO {

    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("href")
    private String href;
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
    public String getWidth() {
        return width;
    }

    @Override
    public String getHeight() {
        return height;
    }

    @Override
    public String toFullString() {
        // Prints every field in one line; a null field shows as the text null inside the quotes.
        return "QPBrandingChannelLogoGSON{key='" + key + "', href='" + href + "', width='" + width
                + "', height='" + height + "'}";
    }
}
