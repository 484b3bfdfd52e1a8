package com.Prilano.OnDemand.domain.usecase.favorites.data;

import com.Prilano.OnDemand.domain.data.catalog.CatalogItem2;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.ErrorMessageSource;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;

/**
 * Common base of the three favorite kinds. accept dispatches to the matching visitor method.
 * getMessage is redeclared abstract so each kind must supply its own text.
 */
public abstract class FavoriteableResponseModel extends ResponseModel implements CatalogItem2, ErrorMessageSource {
    public abstract <R> R accept(FavoriteResponseVisitor<R> favoriteResponseVisitor);

    public abstract ImageURLProvider getImageUrlProvider();

    @Override
    public abstract String getMessage();

    public abstract ImageURLProvider getThumbnailProvider();
}
