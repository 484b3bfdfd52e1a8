/*
 * Abstract, serializable description of playable content, held mostly in public mutable fields.
 * Subclasses choose a ContentMetaDataVisitor case through accept and may override the getters to
 * expose other fields. The short constructor sets identity data; the full one chains to it and
 * adds title, timing, text, genres and the premium flag.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.service.ImageURLProvider;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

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
     * Only the first tag is kept: tags ["news", "sports"] give primaryTag "news", and a null or
     * empty list gives null.
     */
    protected ContentMetaData(int index, ImageURLProvider imageProvider, int rating, String name, List<String> tags, List<String> extraTags) {
        this.extraTags = extraTags;
        this.index = index;
        this.imageProvider = imageProvider;
        this.rating = rating;
        this.name = name;
        if (tags != null && tags.size() > 0) {
            this.primaryTag = tags.get(0);
        } else {
            this.primaryTag = null;
        }
    }

    public abstract <R> R accept(ContentMetaDataVisitor<R> visitor);

    /**
     * When only the short constructor runs, fields such as title, year or genres keep Java
     * defaults (null, 0, false); offsetInSeconds is never set by either constructor.
     */
    protected ContentMetaData(int index, ImageURLProvider imageProvider, int rating, String name, int duration, int year, String title, String description, List<String> tags, List<String> extraTags, Set<String> genres, boolean premium) {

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
