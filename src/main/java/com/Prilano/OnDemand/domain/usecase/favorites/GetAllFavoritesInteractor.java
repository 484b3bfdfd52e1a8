/*
 * Loads favorites of the requested type and limit from the gateway, sorts them and maps them into
 * response models. Each failure the gateway can raise becomes its own response. The mapper is
 * built once in the constructor from the image factory held in Dependencies, and one interactor
 * reuses it for every call.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.usecase.InvalidSessionResponseModel;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.favorites.data.FavoriteableResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class GetAllFavoritesInteractor implements GetAllFavoritesUseCase {
    private final Dependencies dependencies;
    private final FavoriteMapper mapper;

    public GetAllFavoritesInteractor(Dependencies dependencies) {
        this.dependencies = dependencies;
        mapper = new FavoriteMapper(dependencies.imageUrlGateway);
    }

    /**
     * No network, login failure (with its message), invalid session, not found, and API or I/O
     * errors each map to a distinct response. Not found is reported as EMPTY2, the same as an
     * empty list.
     */
    @Override
    public final GetAllFavoritesResponse execute(GetAllFavoritesRequestModel request) {
        List favorites;
        try {
            favorites = dependencies.favoritesGateway.getFavorites(
                    request.getType(), request.limit);
            // The list is sorted in place by natural order, so the gateway must return a mutable
            // list whose items are mutually Comparable. Exceptions thrown by the sort are not
            // among those caught.
            Collections.sort(favorites);
        } catch (NetworkNotAvailableException e) {
            return new NetworkNotAvailableResponseModel();
        } catch (LoginException e) {
            return new SessionErrorResponseModel(e.getMessage());
        } catch (InvalidSessionException e) {
            return InvalidSessionResponseModel.INSTANCE;
        } catch (NotFoundException e) {
            return GetAllFavoritesResponse.EMPTY2;
        } catch (APIErrorException | IOException e) {
            return GetAllFavoritesResponse.ERROR3;
        }

        // Only a non-empty list reaches the mapper. For example, zero favorites yields EMPTY2
        // without creating any response models.
        if (favorites.isEmpty()) {
            return GetAllFavoritesResponse.EMPTY2;
        } else {
            List<FavoriteableResponseModel> favoriteResponseList = mapper.mapList(favorites);
            return new GetAllFavoritesValidResponseModel(favoriteResponseList);
        }
    }

    /**
     * Holds the collaborators the constructor needs. Its fields are package-private, so the
     * interactor reads them directly.
     */
    public static final class Dependencies {
        final FavoritesGateway favoritesGateway;
        final ImageURLProviderFactory imageUrlGateway;

        public Dependencies(FavoritesGateway favoritesGateway, ImageURLProviderFactory imageUrlGateway) {
            this.favoritesGateway = favoritesGateway;
            this.imageUrlGateway = imageUrlGateway;
        }
    }
}
