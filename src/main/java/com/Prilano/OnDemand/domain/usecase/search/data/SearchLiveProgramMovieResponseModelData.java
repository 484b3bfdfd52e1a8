/*
 * Models a movie found among live programs, adding releaseYear to the shared program fields, and
 * dispatches to SearchLiveProgramResultVisitor.onMovie. Both constructors store values unchanged.
 * The reported start and end are pulled one second inward with addSeconds from the base class.
 * Only programId, title, imageUrlProvider and entitlements decide equality and the hash code, so
 * two instances that differ just in times, year or flags compare equal.
 */
package com.Prilano.OnDemand.domain.usecase.search.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.search.SearchLiveProgramResultVisitor;

public class SearchLiveProgramMovieResponseModelData extends SearchLiveProgramResponseModel {
    private ProgramId programId;
    public ChannelId channelId;
    /**
     * Public and mutable yet used by equals and hashCode, as is imageUrlProvider. Do not reassign
     * either while the object is a key in a hashed collection.
     */
    public String title;
    public ImageURLProvider imageUrlProvider;
    private Entitlements entitlements;
    public ContentMetaData contentMetaData;
    private long startTime;
    private long endTime;
    public int releaseYear;
    public String summary;
    public boolean isHd;
    public boolean isReplayable;
    public long duration;
    public boolean isBlackedOut;
    private String genre;
    private String rating;
    private String tagline;
    private PlaybackRequestModel playbackRequest;
    private GetSequentialLiveChannelsRequestModel sequentialChannelsRequest;
    public ImageURLProvider posterProvider;

    // The trailing byte only sets this public constructor apart from the private one.
    public SearchLiveProgramMovieResponseModelData(ProgramId programId_, ChannelId channelId_, String title_, ImageURLProvider imageUrlProvider_, Entitlements entitlements_, ContentMetaData contentMetaData_, long startTime_, long endTime_, int releaseYear_, String summary_, boolean isHd_, boolean isReplayable_, long duration_, boolean isBlackedOut_, String genre_, String rating_, String tagline_, PlaybackRequestModel playbackRequest_, GetSequentialLiveChannelsRequestModel sequentialChannelsRequest_, ImageURLProvider posterProviderParam, byte ignored) {
        // Delegates with the same arguments in the same order and discards the byte.
        this(programId_, channelId_, title_, imageUrlProvider_, entitlements_, contentMetaData_, startTime_, endTime_, releaseYear_, summary_, isHd_, isReplayable_, duration_, isBlackedOut_, genre_, rating_, tagline_, playbackRequest_, sequentialChannelsRequest_, posterProviderParam);
    }

    /**
     * Stores releaseYear and every other value as given, with no range or null checks, so a zero
     * year or a null title is accepted.
     */
    public SearchLiveProgramMovieResponseModelData(ProgramId programId_, ChannelId channelId_, String title_, ImageURLProvider imageUrlProvider_, Entitlements entitlements_, ContentMetaData contentMetaData_, long startTime_, long endTime_, int releaseYear_, String summary_, boolean isHd_, boolean isReplayable_, long duration_, boolean isBlackedOut_, String genre_, String rating_, String tagline_, PlaybackRequestModel playbackRequest_, GetSequentialLiveChannelsRequestModel sequentialChannelsRequest_, ImageURLProvider posterProviderParam) {
        this.programId = programId_;
        this.channelId = channelId_;
        this.title = title_;
        this.imageUrlProvider = imageUrlProvider_;
        this.entitlements = entitlements_;
        this.contentMetaData = contentMetaData_;
        this.startTime = startTime_;
        this.endTime = endTime_;
        this.releaseYear = releaseYear_;
        this.summary = summary_;
        this.isHd = isHd_;
        this.isReplayable = isReplayable_;
        this.duration = duration_;
        this.isBlackedOut = isBlackedOut_;
        this.genre = genre_;
        this.rating = rating_;
        this.tagline = tagline_;
        this.playbackRequest = playbackRequest_;
        this.sequentialChannelsRequest = sequentialChannelsRequest_;
        this.posterProvider = posterProviderParam;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final ChannelId getChannelId() {
        // Returns null for a movie result. The channel id passed in is reachable only through
        // getOwnerChannelId.
        return null;
    }

    @Override
    public final ImageURLProvider getImageUrlProvider() {
        return this.imageUrlProvider;
    }

    @Override
    public final Entitlements getEntitlements() {
        return this.entitlements;
    }

    @Override
    public final ImageURLProvider getPosterProvider() {
        return this.posterProvider;
    }

    @Override
    public final <R> R acceptProgramVisitor(SearchLiveProgramResultVisitor<R> searchLiveProgramResultVisitor) {
        // Calls onMovie, so movie-specific handling lives in the program visitor rather than in
        // type checks.
        return searchLiveProgramResultVisitor.onMovie(this);
    }

    @Override
    public final long getStartTime() {
        // Example: a stored start of 3_600_000 ms reads as 3_601_000 ms. Each call recomputes it
        // from the raw field.
        return SearchLiveProgramResponseModel.addSeconds(this.startTime, 1);
    }

    @Override
    public final long getEndTime() {
        // Example: a stored end of 7_200_000 ms reads as 7_199_000 ms, so the window read back is
        // 3_598_000 ms against a stored 3_600_000 ms.
        return SearchLiveProgramResponseModel.addSeconds(this.endTime, -1);
    }

    @Override
    public final ContentMetaData getContentMetaData() {
        return this.contentMetaData;
    }

    @Override
    public final ChannelId getOwnerChannelId() {
        return this.channelId;
    }

    @Override
    public final boolean isReplayable() {
        return this.isReplayable;
    }

    @Override
    public final long getDuration() {
        // Not recomputed from the shifted times; it keeps whatever value the constructor received.
        return this.duration;
    }

    @Override
    public final boolean isBlackedOut() {
        return this.isBlackedOut;
    }

    @Override
    public final String getGenre() {
        return this.genre;
    }

    @Override
    public final String getRating() {
        return this.rating;
    }

    @Override
    public final String getDistributionRights() {
        return this.genre;
    }

    @Override
    public final String getStreamEnabledFlag() {
        return this.rating;
    }

    @Override
    public final PlaybackRequestModel getPlaybackRequest() {
        return this.playbackRequest;
    }

    @Override
    public final GetSequentialLiveChannelsRequestModel getSequentialChannelsRequest() {
        return this.sequentialChannelsRequest;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // getClass equality keeps a movie from matching an episode or event even when the compared
        // fields agree.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        SearchLiveProgramMovieResponseModelData searchLiveProgramMovieResponseModelData = (SearchLiveProgramMovieResponseModelData) obj;
        // Null-safe field-by-field checks in a fixed order: programId, then title, then
        // imageUrlProvider.
        if (this.programId != null) {
            if (!this.programId.equals(searchLiveProgramMovieResponseModelData.programId)) {
                return false;
            }
        } else if (searchLiveProgramMovieResponseModelData.programId != null) {
            return false;
        }

        if (this.title != null) {
            if (!this.title.equals(searchLiveProgramMovieResponseModelData.title)) {
                return false;
            }
        } else if (searchLiveProgramMovieResponseModelData.title != null) {
            return false;
        }

        if (this.imageUrlProvider != null) {
            if (!this.imageUrlProvider.equals(searchLiveProgramMovieResponseModelData.imageUrlProvider)) {
                return false;
            }
        } else if (searchLiveProgramMovieResponseModelData.imageUrlProvider != null) {
            return false;
        }

        // The entitlements check is reached only when the earlier fields agree, and it settles the
        // result.
        if (this.entitlements != null) {
            return this.entitlements.equals(searchLiveProgramMovieResponseModelData.entitlements);
        }
        return searchLiveProgramMovieResponseModelData.entitlements == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal movies hash alike. Example: programId
        // null, title hash 1, the rest null gives (0*31+1)*31+0 = 31, then 31*31+0 = 961.
        int hashCode = ((((this.programId != null ? this.programId.hashCode() : 0) * 31) + (this.title != null ? this.title.hashCode() : 0)) * 31) + (this.imageUrlProvider != null ? this.imageUrlProvider.hashCode() : 0);

        return (31 * hashCode) + (this.entitlements != null ? this.entitlements.hashCode() : 0);
    }

    /**
     * Public fields matching the constructor's parameters. Unset ones stay null, 0 or false.
     */
    public static final class Builder {
        public ProgramId programId;
        public ChannelId channelId;
        public String title;
        public ImageURLProvider imageUrlProvider;
        public Entitlements entitlements;
        public ContentMetaData contentMetaData;
        public long startTime;
        public long endTime;
        public int releaseYear;
        public String summary;
        public boolean isHd;
        public boolean isReplayable;
        public long duration;
        public boolean isBlackedOut;
        public String genre;
        public String rating;
        public String tagline;
        public ImageURLProvider posterProvider;
        public PlaybackRequestModel playbackRequest;
        public GetSequentialLiveChannelsRequestModel sequentialChannelsRequest;
    }
}
