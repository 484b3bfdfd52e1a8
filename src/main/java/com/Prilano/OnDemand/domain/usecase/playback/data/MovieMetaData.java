/*
 * Holds the metadata of a movie and is made through MovieMetaDataBuilder. The builder replaces
 * null strings, lists, id and image provider with empty values, MovieId.NULL or
 * ImageURLProvider.DEFAULT and calls the private constructor. It then fills network,
 * contentProviderName, contentRating, airDate and offsetInSeconds on the new object. The
 * constructor hands title, description, genres, extraTags, primaryTag and premium to
 * ContentMetaData and keeps its own copies of the movie-specific values. Equality and hashing
 * cover year and six string or list fields, not the id, duration or any field set after
 * construction.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.util.Nulls;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MovieMetaData extends ContentMetaData {

    public final MovieId movieId;
    public final String title;
    public final int year;
    public long duration;
    public final List<String> genres;
    public final String subtitle;
    public final String description;
    private String studio;
    public String posterUrl;

    /** The networks that air the movie. */
    public List<String> network;

    public String contentProviderName;

    /** When the movie first aired, in milliseconds since the epoch. */
    public long airDate;

    /** The movie's content rating, e.g. "PG". */
    public String contentRating;

    private MovieMetaData(MovieId movieId, String title, int year, long duration, List<String> mg, String subt,
                  int index, ImageURLProvider ip, String d, int rating, List<String> claims,
                  Set<String> channelTags, String studio, boolean darkBackground,
                  String posterUrl)
    {
        // extraTags arrive here as claims, primaryTag as channelTags and premium as
        // darkBackground; the parent's two numeric slots get 0 and its object slot null.
        super(index, ip, rating, title, 0,0, null, d, mg, claims, channelTags, darkBackground  );
        this.movieId=movieId;
        this.title=title;
        this.year=year;
        this.duration = duration;
        genres=mg;
        subtitle = subt;
        description=d;
        this.studio = studio;
        this.posterUrl = posterUrl;

    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final <R> R accept(ContentMetaDataVisitor<R> visitor) {
        return visitor.visitMovie(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MovieMetaData that = (MovieMetaData) o;
        // Each field is compared by calling equals on the field itself instead of Objects.equals,
        // so none of title, genres, posterUrl, subtitle, studio or description may be null; the
        // builder runs each of them through Nulls.orEmpty or Nulls.orEmptyList before
        // construction.
        return year == that.year &&
                title.equals(that.title) &&
                genres.equals(that.genres) &&
                posterUrl.equals(that.posterUrl) &&
                subtitle.equals(that.subtitle) &&
                studio.equals(that.studio) &&
                description.equals(that.description);
    }

    @Override
    public int hashCode() {
        // Mixes the same seven fields as equals, in a different order, so equal movies always hash
        // alike.
        int result = title.hashCode();
        result = 31 * result + year;
        result = 31 * result + genres.hashCode();
        result = 31 * result + posterUrl.hashCode();
        result = 31 * result + subtitle.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + studio.hashCode();
        return result;
    }


    public static final class MovieMetaDataBuilder
    {
        public List<String> genres;
        public List<String> extraTags;
        public int rating;

        public ImageURLProvider imageProvider;
        public String description;
        public long duration;
        public String title;
        public int index;

        public int year;
        public List<String> network;
        public String contentProviderName;
        public String contentRating;
        public long airDate;
        /**
         * Copied to the built object's offsetInSeconds field after construction.
         */
        public int offsetInSeconds;
        public List<String> contentRatingCodes;
        public String ratingDescription;
        public int releaseYear;
        public String shortDescription;
        public List<CastMemberResponseModel> cast;
        public int runningTime;
        public Set<String> contentGenres;
        public long originalAirDate;
        public boolean lookbackEnabled;
        public List<String> bannerUrls;
        public String streamUrl;
        public String genre;
        public ImageURLProvider thumbnailProvider;
        public String logoUrl;
        public int episodeNumber;
        public int durationSec;
        public Set<String> categories;

        public boolean premium;
        public Set<String> primaryTag;
        public MovieId movieId;

        public String subtitle;
        public String studio;
        public String posterUrl;


        public final MovieMetaData build() {
            // The year parameter is taken from the year field, and a missing movieId becomes
            // MovieId.NULL.
            final MovieMetaData metaData = new MovieMetaData(
                    this.movieId != null ? this.movieId : MovieId.NULL,
                    Nulls.orEmpty(this.title),
                    this.year,
                    this.duration,
                    Nulls.orEmptyList(this.genres),
                    Nulls.orEmpty(this.subtitle),
                    this.index,
                    this.imageProvider != null ? this.imageProvider : ImageURLProvider.DEFAULT,
                    Nulls.orEmpty(this.description),
                    this.rating,
                    Nulls.orEmptyList(this.extraTags),
                    this.primaryTag != null ? this.primaryTag : Collections.emptySet(),
                    Nulls.orEmpty(this.studio),
                    this.premium,
                    Nulls.orEmpty(posterUrl));
            // These values have no constructor parameter, so they are assigned on the new object;
            // network gets an empty list for null, while airDate and offsetInSeconds are copied as
            // they are.
            metaData.network = Nulls.orEmptyList(network);
            metaData.contentProviderName = Nulls.orEmpty(contentProviderName);
            metaData.contentRating = Nulls.orEmpty(contentRating);
            metaData.airDate = airDate;
            metaData.offsetInSeconds = offsetInSeconds;
            return metaData;
        }
    }

}
