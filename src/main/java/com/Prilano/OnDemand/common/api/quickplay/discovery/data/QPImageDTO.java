/*
 * Simpler image reference: a link plus width and height as floats.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPImageDTO {

    String getHref();

    float getWidth();

    float getHeight();
}
