/*
 * Wraps one image URL provider factory in a package-visible final field that
 * VodMovieDetailsUseCase reads when it builds image providers.
 */
package com.Prilano.OnDemand.domain.usecase.movie;

import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;

public final class ImageUrlProviderHolder {

    final ImageURLProviderFactory imageUrlProviderGateway;

    public ImageUrlProviderHolder(ImageURLProviderFactory imageUrlProviderGateway) {
        this.imageUrlProviderGateway = imageUrlProviderGateway;
    }
}
