package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * Base for content metadata. The short constructor leaves title and description null, duration and
 * year 0, genres null and premium false.
 */
public abstract class ContentMetaData implements Serializable {

    public Set<String> genres;
    public final int index;
    public int rating;
    public boolean premium;

    public List<String> extraTags;

    public ImageURLProvider imageProvider;

    public String name;

    public String primaryTag;

    public static final ContentMetaData EMPTY = new EmptyMetaData();

    public String title;
    public int duration;
    public int year;
    public String description;

    /** Where playback resumes, in seconds from the start. */
    public int offsetInSeconds;

    /**
     * A live programme's details as its builder is given them: the rating codes, the rating's
     * description, the short description, copyright owner, episode and series titles, genres, cast,
     * running time in seconds, release year, first air date and whether lookback is on.
     */
    public List<String> contentRatingCodes;
    public String ratingDescription;
    public String shortDescription;
    public String copyrightOwner;
    public String episodeTitle;
    public String seriesTitle;
    public Set<String> contentGenres;
    public List<CastMemberResponseModel> cast;
    public int runningTime;
    public int releaseYear;
    public long originalAirDate;
    public boolean lookbackEnabled;

    /**
     * A live programme's images, stream, genre, episode number, running time in seconds,
     * categories, pause offset, series name and whether its lookback is locked, as the casting
     * resolver's builders are given them. MovieMetaData keeps its own posterUrl and EpisodeMetaData
     * its own categories list under these names.
     */
    public String posterUrl;
    public List<String> bannerUrls;
    public String streamUrl;
    public String genre;
    public ImageURLProvider thumbnailProvider;
    public String logoUrl;
    public int episodeNumber;
    public int durationSec;
    public Set<String> categories;
    public long pauseOffset;
    public String seriesName;
    public boolean lockedLookback;

    protected ContentMetaData(int index, ImageURLProvider imageProvider, int rating, String name, List<String> tags, List<String> extraTags) {
        this.extraTags = extraTags;
        this.index = index;
        this.imageProvider = imageProvider;
        this.rating = rating;
        this.name = name;
        // primaryTag is the first tag. It stays null when tags is null or empty, so ["News",
        // "Live"] gives "News".
        if (tags != null && tags.size() > 0) {
            this.primaryTag = tags.get(0);
        } else {
            this.primaryTag = null;
        }
    }

    public abstract <R> R accept(ContentMetaDataVisitor<R> visitor);

    protected ContentMetaData(int index, ImageURLProvider imageProvider, int rating, String name, int duration, int year, String title, String description, List<String> tags, List<String> extraTags, Set<String> genres, boolean premium) {

        // Runs the short constructor first, then fills the fields it leaves unset.
        this(index, imageProvider, rating, name, tags, extraTags);
        this.title = title;
        this.duration = duration;
        this.year = year;
        this.description = description;
        this.genres = genres;
        this.premium = premium;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public int getYear() {
        return year;
    }

    public String getDescription() {
        return description;
    }

    public final Set<String> getGenres() {
        return this.genres;
    }

}
