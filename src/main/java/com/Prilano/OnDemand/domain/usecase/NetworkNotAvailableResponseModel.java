/*
 * Response signalling that the network could not be reached, usable both as a startup result and,
 * through ErrorResponseModel, as the result of the content, favorites, bookmarks, search and guide
 * use cases. For the startup visitor it calls the dedicated onNetworkNotAvailable callback. For
 * every other visitor it calls visitor.accept(this), so the visitor's overload for this class
 * handles it. All accept methods are final, so subclasses cannot change that routing.
 */
package com.Prilano.OnDemand.domain.usecase;

import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksResultVisitor;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.container.ContainerItemsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.guide.ChannelListForGuideResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.movie.MovieDetailsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.home.HomeContentVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.movies.MoviesContentResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksContentResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.NetworksDetailsContentResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.navigation.shows.ShowsContentResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.networks.Visitor;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.startup.StartupResponseModel;
import com.Prilano.OnDemand.domain.usecase.startup.StartupResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.tvseries.EpisodesBySeasonsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsOptionVisitor;

public class NetworkNotAvailableResponseModel extends StartupResponseModel
        implements ErrorResponseModel {

    /**
     * Startup visitors get a named callback and no reference to this object, since the callback
     * takes no argument.
     */
    @Override public final <R> R accept(StartupResponseVisitor<R> visitor) {
        return visitor.onNetworkNotAvailable();
    }

    /**
     * Double dispatch: inside this class the static type of this is
     * NetworkNotAvailableResponseModel, so the compiler binds visitor.accept to the visitor's most
     * specific overload for this class. The same holds for each accept below.
     */
    @Override public final <R> R accept(MovieDetailsResponseVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(HomeContentVisitor<R> visitor)
    {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(ShowsContentResponseVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(MoviesContentResponseVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(VODTVSeriesDetailsOptionVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <T> T accept(ContainerItemsResponseVisitor<T> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(BookmarksResultVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(GetAllFavoritesResponseVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override
    public final <T> T accept(GetChannelDetailsResponseVisitor<T> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(SetFavoritesResponseVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override
    public final <R> R accept(SearchResponseVisitor<R> visitor){
        return visitor.accept(this);
    }

    @Override public final <R> R accept(NetworksContentResponseVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(NetworksDetailsContentResponseVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <R> R accept(EpisodesBySeasonsResponseVisitor<R> visitor) {
        return visitor.accept(this);
    }

    @Override public final <T> T accept(Visitor<T> visitor) {
        return visitor.accept(this);
    }

    @Override public final <T> T accept(ChannelListForGuideResponseVisitor<T> visitor) {
        return visitor.accept(this);
    }

    /**
     * Any two objects of exactly this runtime class are equal, so separately created instances
     * compare equal. An object of a subclass does not, since getClass is compared exactly, and a
     * null argument yields false.
     */
    @Override public boolean equals(Object obj) {
        return obj != null && obj.getClass().equals(getClass());
    }

    /**
     * The constant hash code fits the equality above, since every equal object must share a hash;
     * all instances fall into one bucket.
     */
    @Override public int hashCode() {
        return 0;
    }

    /**
     * Returns the shared EMPTY set-favorites request rather than a new object.
     */
    @Override public final SetFavoritesRequestModel acceptEmpty() {
        return SetFavoritesRequestModel.EMPTY;
    }
}
