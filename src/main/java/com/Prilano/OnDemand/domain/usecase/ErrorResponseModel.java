/*
 * Combines many use case response types plus Serializable into one marker type, so a single error
 * object can serve as the result of any of those use cases. It declares no members of its own.
 * NetworkNotAvailableResponseModel and ServerErrorResponseModel implement it and answer each
 * response visitor by passing themselves to it.
 */
package com.Prilano.OnDemand.domain.usecase;

import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResult;
import com.Prilano.OnDemand.domain.usecase.castdetails.GetCastMemberDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.channeldetails.ChannelDetailsResponse;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesResult;
import com.Prilano.OnDemand.domain.usecase.guide.ChannelListForGuideResponse;
import com.Prilano.OnDemand.domain.usecase.movie.MovieDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.HomeContent;
import com.Prilano.OnDemand.domain.usecase.navigation.movies.MoviesContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksContentResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.NetworksDetailsContentResponse;
import com.Prilano.OnDemand.domain.usecase.navigation.shows.ShowsContentResponse;
import com.Prilano.OnDemand.domain.usecase.networks.GetPaginatedNetworkResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponse;
import com.Prilano.OnDemand.domain.usecase.tvseries.EpisodesBySeasonsResponse;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsOption;

import java.io.Serializable;

/**
 * Any class implementing this must supply the abstract methods of every listed interface, so
 * adding a response type here obliges each implementer, such as the two error models in this
 * package, to add a matching accept override.
 */
public interface ErrorResponseModel
        extends BookmarksResult, GetCastMemberDetailsResponseModel, ChannelDetailsResponse,
        GetContainerItemsResponseModel, GetContainerContentResponseModel , GetAllFavoritesResponse, SetFavoritesResult,
        ChannelListForGuideResponse, MovieDetailsResponseModel, HomeContent, MoviesContentResponseModel,
        NetworksContentResponseModel, NetworksDetailsContentResponse, ShowsContentResponse,
        GetPaginatedNetworkResponseModel, SearchResponse,
        EpisodesBySeasonsResponse, VODTVSeriesDetailsOption,
        Serializable{}
