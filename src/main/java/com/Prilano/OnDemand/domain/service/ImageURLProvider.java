package com.Prilano.OnDemand.domain.service;

import java.io.Serializable;

/**
 * Knows how to create different versions of image URLs for the same image.
 *
 */

public interface ImageURLProvider extends Serializable {
    /**
     * Singleton instance of an implementation of the ImageURLProvider which always returns empty URLs.
     * It can be used where a provider should never be null.
     */
    ImageURLProvider DEFAULT = new ImageURLProvider() {
        // Ignores nothing but returns a constant, so callers get an empty string and never null.
        @Override public final String provideBaseURL() {return "";}
        // Returns an empty string for any width, height and scaling mode, including zero, negative
        // or null arguments.
        @Override public final String provideImageUrl(int width, int height, ScalingMode scalingMode) {return "";}

    };

    /**
     * Returns the image URL with no resizing applied; the default provider returns an empty
     * string.
     */
    String provideBaseURL();

    /**
     * Returns an URL to the resized image the provider represents.
     * @param scalingMode The mode in which resizing will be done
     * @param width The width expected for the result image
     * @param height The height expected for the result image
     * @return An URL to the image
     */
    String provideImageUrl(int width, int height, ScalingMode scalingMode);

}
