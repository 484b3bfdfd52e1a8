/*
 * Image reference with key, link, aspect ratio and size as text; it re-declares toString next to a
 * full string form.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPImageCompoundDTO {

    String getKey();

    String getHref();

    String getAspectRatio();

    String getWidth();

    String getHeight();

    @Override
    String toString();

    String toFullString();

}
