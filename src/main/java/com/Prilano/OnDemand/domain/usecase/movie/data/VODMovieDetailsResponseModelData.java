/*
 * Holds one movie's detail values behind VODMovieDetailsResponseModel. The constructor stores
 * every argument as given, with no null checks, and each getter returns the stored reference, so
 * lists handed in stay shared with whoever built them. Only setBookmarkTime reassigns a field
 * after construction. Equality and hashing use the id alone, and VODMovieDetailsBuilder offers
 * public fields for gathering constructor arguments.
 */
package com.Prilano.OnDemand.domain.usecase.movie.data;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;

import java.util.List;

public class VODMovieDetailsResponseModelData extends VODMovieDetailsResponseModel
{
    private final MovieId id;
    /**
     * Locale, short description and content rating have no getter; toString is the only place they
     * are read.
     */
    private final String locale;
    private final int releaseYear;
    private final String name;
    private final String longDescription;
    private final String shortDescription;
    private final int runningTime;
    private final String contentRating;
    private final List<CastMemberResponseModel> cast;
    private final List<String> contentGenres;
    private final List<String> tags;
    private final PlaybackRequestModel playbackRequest;
    private final ImageURLProvider posterImageProvider;
    private final ImageURLProvider bannerImageProvider;
    private final boolean promoted;
    private final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestBuilder;
    private final List<String> secondaryTags;

    /**
     * Starts from the constructor argument and is overwritten by setBookmarkTime with no range
     * check, so zero or negative values are stored as they come.
     */
    private int bookmarkTime;
    private Entitlements entitlements;
    private GetFavoriteMovieRequestModel favoriteRequest;

    /**
     * Parameters are positional and promoted comes fifth, right after name, not where the field
     * list places it; callers filling this from VODMovieDetailsBuilder must keep the parameter
     * order.
     */
    public VODMovieDetailsResponseModelData(
            MovieId id, String locale, int releaseYear, String name, boolean promoted, String longDescription, String shortDescription,
            int runningTime, String contentRating, List<CastMemberResponseModel> cast, List<String> contentGenres, List<String> tags,
            PlaybackRequestModel playbackRequest, ImageURLProvider posterImageProvider, ImageURLProvider bannerImageProvider,
            SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmarkRequestBuilder, List<String> secondaryTags, int bookmarkTime,
            Entitlements entitlements, GetFavoriteMovieRequestModel favoriteRequest)
    {

        this.id = id;
        this.locale = locale;
        this.releaseYear = releaseYear;
        this.name = name;
        this.promoted = promoted;
        this.longDescription = longDescription;
        this.shortDescription = shortDescription;
        this.runningTime = runningTime;
        this.contentRating = contentRating;
        this.cast = cast;
        this.contentGenres = contentGenres;
        this.tags = tags;
        this.playbackRequest = playbackRequest;
        this.posterImageProvider = posterImageProvider;
        this.bannerImageProvider = bannerImageProvider;
        this.bookmarkRequestBuilder = bookmarkRequestBuilder;
        this.secondaryTags = secondaryTags;
        this.bookmarkTime = bookmarkTime;
        this.entitlements = entitlements;
        this.favoriteRequest = favoriteRequest;
    }

    @Override
    public final MovieId getId()
    {
        return id;
    }

    @Override
    public final int getReleaseYear() { return releaseYear; }

    @Override
    public final String getLongDescription()
    {
        return longDescription;
    }

    @Override
    public final boolean isPromoted()
    {
        return promoted;
    }

    @Override
    public final String getName()
    {
        return name;
    }

    @Override
    public final int getRunningTime()
    {
        return runningTime;
    }

    @Override
    public final List<CastMemberResponseModel> getCast()
    {
        return cast;
    }

    @Override
    public final List<String> getContentGenres()
    {
        return contentGenres;
    }

    /**
     * Example: tags ["Drama", "New"] gives "Drama"; a null or empty tag list gives an empty string
     * rather than null, so callers need no null check on the result.
     */
    @Override
    public final String getPrimaryTag() { return (tags != null && tags.size() > 0) ? tags.get(0) : ""; }

    @Override
    public final PlaybackRequestModel getPlaybackRequest()
    {
        return playbackRequest;
    }

    @Override
    public final ImageURLProvider getPosterImageProvider()
    {
        return posterImageProvider;
    }

    @Override
    public final ImageURLProvider getBannerImageProvider()
    {
        return bannerImageProvider;
    }

    @Override
    public final SetBookmarkRequestModel.SetBookmarkRequestModelBuilder getBookmarkRequestBuilder()
    {
        return bookmarkRequestBuilder;
    }

    @Override
    public final List<String> getSecondaryTags()
    {
        return secondaryTags;
    }

    @Override
    public final int getBookmarkTime()
    {
        return bookmarkTime;
    }

    @Override
    public final Entitlements getEntitlements() { return entitlements; }

    @Override
    public final void setBookmarkTime(int seconds)
    {
        bookmarkTime = seconds;
    }

    /**
     * Hashes only the id, matching equals, so models for the same movie collide whatever their
     * bookmark time or other fields; a null id makes this throw NullPointerException.
     */
    @Override
    public int hashCode()
    {
        return id.hashCode();
    }

    @Override
    public boolean equals(Object object)
    {
        boolean result;

        if (object == null || !(object instanceof VODMovieDetailsResponseModelData))
        {
            result = false;
        }
        else
        {
            VODMovieDetailsResponseModelData that = (VODMovieDetailsResponseModelData) object;

            // Only ids are compared: two instances with the same id but different bookmark times
            // are equal. The instanceof test also accepts subclasses of this class.
            result = that.id.equals(id);
        }

        return result;
    }

    @Override
    public String toString()
    {
        // Each label follows the previous value with no separator between them; tags, secondary
        // tags, images, playback request, bookmark data and the promoted flag are left out of the
        // output.
        StringBuilder builder = new StringBuilder();

        builder.append("id=").append(id).append("locale=").append(locale)
            .append("releaseYear=").append(releaseYear)
            .append("name=").append(name)
            .append("longDescription=").append(longDescription)
            .append("shortDescription=").append(shortDescription)
            .append("runningTime=").append(runningTime)
            .append("contentRating=").append(contentRating)
            .append("contentGenre=").append(contentGenres)
            .append("cast=").append(cast)
            .append("entitlement").append(entitlements);

        return builder.toString();
    }

    /**
     * Public-field carrier with fields named after the constructor parameters, for collecting
     * values step by step; nothing in this class checks or copies them.
     */
    public static final class VODMovieDetailsBuilder
    {
        public MovieId id;
        public String locale;
        public int releaseYear;
        public String name;
        public String longDescription;
        public String shortDescription;
        public int runningTime;
        public String contentRating;
        public List<CastMemberResponseModel> cast;
        public List<String> contentGenres;
        public List<String> tags;
        public PlaybackRequestModel playbackRequest;
        public ImageURLProvider posterImageProvider;
        public ImageURLProvider bannerImageProvider;
        public SetBookmarkMovieRequestModel.SetBookmarkMovieRequestModelBuilder bookmarkRequestBuilder;
        public int bookmarkTime;
        public Entitlements entitlements;
        public GetFavoriteMovieRequestModel favoriteRequest;
        public List<String> secondaryTags;
        public boolean promoted;
    }

}
