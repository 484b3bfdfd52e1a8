/*
 * Holds the metadata of a scheduled event and is created through EventMetaDataBuilder. The
 * builder's build call replaces null strings, lists, tags and image provider with empty values or
 * ImageURLProvider.DEFAULT before it calls the package-private constructor. The constructor
 * forwards title, description, genres, claims, tags and the background flag to ContentMetaData,
 * and keeps its own copies of title, genres, description and subtitle. Identity covers only title,
 * genres, subtitle and description, so two events on different channels or at different start
 * times compare equal. Visitors are dispatched to visitEvent.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.util.Nulls;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class EventMetaData extends ContentMetaData {

    public String title;
    public final List<String> genres;
    public final ChannelId channelId;
    public final String description;
    public long startTime;
    public final String subtitle;
    public List<String> network;

    EventMetaData(String t, List<String> mg, int index, ImageURLProvider ip, String d, int rating, Set<String> channelTags, boolean darkBackground,
                                 ChannelId stationId, List<String> claims, long start, String subt) {
        // Title and description reach ContentMetaData as well as the fields set below; the
        // parent's two numeric slots always get 0 here and its object slot null.
        super(index, ip, rating, t, 0,0, null, d, mg, claims, channelTags, darkBackground  );
        title = t;
        genres=mg;
        channelId = stationId;
        startTime=start;
        subtitle = subt;
        description=d;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final <R> R accept(ContentMetaDataVisitor<R> visitor) {
        return visitor.visitEvent(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventMetaData that = (EventMetaData) o;
        // channelId, startTime and network play no part here, and hashCode mixes exactly these
        // four fields in the same order, so equal events also hash alike.
        return Objects.equals(title, that.title) &&
                Objects.equals(genres, that.genres) &&
                Objects.equals(subtitle, that.subtitle) &&
                Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(title);
        result = 31 * result + Objects.hashCode(genres);
        result = 31 * result + Objects.hashCode(subtitle);
        result = 31 * result + Objects.hashCode(description);
        return result;
    }

    public static final class EventMetaDataBuilder {
        public List<String> genres;
        public long timestamp;
        private int rating;
        public String description;
        public List<String> extraTags;
        public Set<String> primaryTag;
        public boolean premium;
        public ImageURLProvider imageProvider;
        public ChannelId channelId;
        public int index;
        public String subtitle;
        public String title;
        public List<String> contentRatingCodes;
        public String ratingDescription;
        public String copyrightOwner;
        public String shortDescription;
        public int runningTime;
        public Set<String> contentGenres;
        public List<CastMemberResponseModel> cast;
        public boolean lookbackEnabled;
        public String posterUrl;
        public List<String> bannerUrls;
        public String streamUrl;
        public ImageURLProvider thumbnailProvider;
        public String logoUrl;
        public int durationSec;
        public Set<String> categories;
        public long pauseOffset;

        public final EventMetaData build() {
            // premium becomes the darkBackground flag, primaryTag the channel tags, extraTags the
            // claims and timestamp the start time; channelId is the only reference passed through
            // without a default, so it stays null if never set.
            return new EventMetaData(
                    Nulls.orEmpty(this.title),
                    Nulls.orEmptyList(this.genres),
                    this.index,
                    this.imageProvider != null ? this.imageProvider : ImageURLProvider.DEFAULT,
                    Nulls.orEmpty(this.description),
                    this.rating,
                    this.primaryTag != null ? this.primaryTag : Collections.emptySet(),
                    this.premium,
                    this.channelId,
                    Nulls.orEmptyList(this.extraTags),
                    this.timestamp,
                    Nulls.orEmpty(this.subtitle));
        }
    }
}
