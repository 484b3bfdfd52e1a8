/*
 * Logo reference with its key, link, width and height as text, plus a full string form.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPChannelLogoDTO {
    String getKey();

    String getHref();

    String getWidth();

    String getHeight();

    String toFullString();
}
