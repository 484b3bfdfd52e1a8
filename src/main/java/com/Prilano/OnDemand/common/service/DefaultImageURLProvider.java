/*
 * Holds a base URL and returns it from provideBaseURL, while both image URL methods return null
 * whatever size or scaling mode they are given.
 */
package com.Prilano.OnDemand.common.service;

import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.service.ScalingMode;

public class DefaultImageURLProvider implements ImageURLProvider {
    private final String url;

    public DefaultImageURLProvider(String url) {
        this.url = url;
    }

    public String provideImageUrl(int width, int height) {
        return null;
    }

    @Override
    public String provideImageUrl(int width, int height, ScalingMode scalingMode) {
        return null;
    }

    @Override
    public String provideBaseURL() {
        return url;
    }
}
