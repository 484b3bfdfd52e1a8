/*
 * Builds the content-playback record used for Adobe video reporting, turning player state and
 * program metadata into the values the reporting getters return. A nested builder collects scalar
 * player values, plus the base builder's playback data and metadata. The private constructor
 * copies the scalars, then a visitor over the playback data decides whether to extract program
 * fields. Extraction walks a visitor over live or VOD metadata and then one over the content kind,
 * filling ids, title, genre, length, provider and air date, and overwriting the content type.
 * After construction the getters only read fields, except getVideoInfo, which also asks the weakly
 * held listener for the current playhead.
 */
package com.Prilano.OnDemand.common.reporting;

import java.util.ArrayList;
import java.util.Set;
import com.Prilano.OnDemand.common.adobe.AdobeGatewayImpl;
import com.Prilano.OnDemand.common.api.quickplay.QPUtils;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.infras.logging.Loggers;
import com.adobe.primetime.va.plugins.videoplayer.AdBreakInfo;
import com.adobe.primetime.va.plugins.videoplayer.AdInfo;
import com.adobe.primetime.va.plugins.videoplayer.ChapterInfo;
import com.adobe.primetime.va.plugins.videoplayer.QoSInfo;
import com.adobe.primetime.va.plugins.videoplayer.VideoInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Fields that extraction does not reach keep Java defaults: null strings and lists, and a season
 * number of 0.
 */
public class ContentReportingPlaybackMetadata extends ReportingPlaybackMetadataAbs {

    private final String TAG = ContentReportingPlaybackMetadata.class.getSimpleName();

    /**
     * Being weak, the listener can be garbage collected while this object is still alive;
     * getVideoInfo then reports a playhead of 0.
     */
    protected final WeakReference<AdobeGatewayImpl.DataRequestedListener> dataRequestedListener;

    /**
     * Whole seconds held as text. Live programs derive it from start and end time, VOD from the
     * content duration. getLengthMillis and getVideoInfo parse it back into a number.
     */
    protected String playbackLengthSec;
    String liveChannelName;
    String assetTitle;
    List<String> genre;
    String originalAirDate;
    private int seekPosition;
    /**
     * For live playback this holds the program's own name, because assetTitle holds the station.
     * For VOD it holds the episode title, event title or movie name.
     */
    String reportingParamName;
    String reportingSeriesName;
    private boolean isCloseCaptionEnabled;
    private String playbackUrl;
    private float playbackStartedTimeDeltaInSeconds;
    private float totalPlaybackTimeInSeconds;
    private boolean restartLookbackFlag;
    private String drmName;
    private String drmVersion;
    private float observedConnectionBandwidth;
    private float playbackCurrentBitRate;
    /**
     * Returned as decimal text by getContentId; 0 when the builder never set it.
     */
    private int contentId;
    /**
     * Supplied directly by the builder and independent of playbackLengthSec, so the two can
     * disagree.
     */
    private long durationMillis;
    private int playbackPercent;


    /**
     * Only episode metadata sets a non-zero value; VOD events and movies reset it to 0 explicitly.
     */
    int seasonNumber;
    String contentProviderName;

    /**
     * Scalars are copied first and extraction runs last, so the assetId and contentType that
     * extraction derives replace the values passed to super. builder.playbackData must be
     * non-null, and so must builder.playbackMetadata whenever extraction runs, or accept throws a
     * NullPointerException.
     */
    private ContentReportingPlaybackMetadata(ContentReportingPlaybackMetadataBuilder builder) {
        super(builder.assetId, builder.contentType, builder.playbackMetadata, builder.playbackData, builder.playerName, builder.playerVersion, builder.clipsNumber);
        dataRequestedListener = builder.dataRequestedListener;
        // Reassigned here, and may be replaced again by the extraction below (LIVE or VOD).
        contentType = builder.contentType;
        seekPosition = builder.seekPosition;
        isCloseCaptionEnabled = builder.isCloseCaptionEnabled;
        playbackUrl = builder.playbackUrl;
        drmName = builder.drmName;
        drmVersion = builder.drmVersion;
        playbackStartedTimeDeltaInSeconds = builder.playbackStartedTimeDeltaInSeconds;
        totalPlaybackTimeInSeconds = builder.totalPlaybackTimeInSeconds;
        restartLookbackFlag = builder.restartLookbackFlag;
        playbackCurrentBitRate = builder.playbackCurrentBitRate;
        observedConnectionBandwidth = builder.observedConnectionBandwidth;
        contentId = builder.contentId;
        durationMillis = builder.durationMillis;
        playbackPercent = builder.playbackPercent;

        //Extracting data out of builder
        builder.playbackData.accept(new PlaybackDataVisitor<Void>() {
            // ABC, NBC and QP playback data all share one extraction path; only the metadata
            // decides which fields get filled.
            @Override
            public Void visit(ABCPlaybackData abcPlaybackData) {
                return extractData(builder);
            }

            @Override
            public Void visit(EmptyPlaybackData quickPlayPlaybackData) {
                // Empty playback data skips extraction entirely, so title, genre, length and
                // provider stay null and the content type stays as the builder set it.
                return null;
            }

            @Override
            public Void visit(NBCPlaybackData NBCPlaybackData) {
                return extractData(builder);
            }

            @Override
            public Void visit(QPPlaybackData quickPlayPlaybackData) {
                return extractData(builder);
            }
        });
    }

    @Override
    public float getPlaybackStartedTimeDeltaInSeconds() {
        return playbackStartedTimeDeltaInSeconds;
    }

    @Override
    public float getTotalPlaybackTimeInSeconds() {
        return totalPlaybackTimeInSeconds;
    }

    /**
     * Copies a set into a new list in the set's iteration order; null stays null, so
     * getContentGenre can return null.
     */
    private static List<String> toList(Set<String> values) {
        return values == null ? null : new ArrayList<>(values);
    }

    /**
     * Returns the Void result of the metadata visitor, which is always null, so the playback-data
     * visitor can return it directly.
     */
    private Void extractData(final ContentReportingPlaybackMetadataBuilder builder) {
        return builder.playbackMetadata.accept(new PlaybackMetaDataVisitor<Void>() {
            @Override
            public Void visitEmpty() {
                // Empty metadata leaves every derived field unset and keeps the builder's content
                // type.
                return null;
            }

            @Override
            public Void visitLive(final LivePlaybackMetaData livePlaybackMetaData) {
                // The reported id comes from the channel id, not from the program, so all programs
                // on one channel share an id.
                assetId = QPUtils.extractIdFromChannelID(livePlaybackMetaData.channelId);
                // Start and end are in milliseconds and integer division truncates: start 0 and
                // end 1,800,500 give "1800".
                playbackLengthSec = String.valueOf((livePlaybackMetaData.endTime - livePlaybackMetaData.startTime) / 1000L);
                // Genre is taken from the content metadata before its kind is known, so even
                // unknown or empty live programs report a genre.
                genre = toList(livePlaybackMetaData.getContentMetaData().genres);
                contentProviderName = livePlaybackMetaData.station;
                contentType = ReportingMetaData.ContentType.LIVE;
                // The content kind only decides title, channel, program name, season and air date;
                // empty and unknown programs leave those null.
                livePlaybackMetaData.getContentMetaData().accept(new ContentMetaDataVisitor<Void>() {
                    @Override
                    public Void visitEmpty() {
                        return null;
                    }

                    @Override
                    public Void visitEpisode(final EpisodeMetaData episodeMetaData) {
                        // For live playback the reported title is the station. The program's
                        // own name goes into reportingParamName.
                        assetTitle = livePlaybackMetaData.station;
                        liveChannelName = livePlaybackMetaData.station;
                        reportingParamName = episodeMetaData.name;
                        seasonNumber = episodeMetaData.seasonNumber;
                        // The episode timestamp becomes the air date string through the shared
                        // formatter, using the same pattern in every branch of this file.
                        originalAirDate = FormatAiredDateTime.getAiredTimeString(episodeMetaData.timestamp, "yyyyMMdd HH24:mm:ss");
                        return null;
                    }

                    @Override
                    public Void visitEvent(final EventMetaData eventMetaData) {
                        // Unlike the episode branch, events do not touch seasonNumber, which
                        // therefore keeps its default of 0.
                        assetTitle = livePlaybackMetaData.station;
                        liveChannelName = livePlaybackMetaData.station;
                        reportingParamName = eventMetaData.title;
                        originalAirDate = FormatAiredDateTime.getAiredTimeString(eventMetaData.startTime, "yyyyMMdd HH24:mm:ss");
                        return null;
                    }

                    @Override
                    public Void visitMovie(final MovieMetaData movieMetaData) {
                        assetTitle = livePlaybackMetaData.station;
                        liveChannelName = livePlaybackMetaData.station;
                        // The movie's title, not its name, is used here, while the VOD movie
                        // branch reports the name instead.
                        reportingParamName = movieMetaData.title;
                        originalAirDate = FormatAiredDateTime.getAiredTimeString(movieMetaData.airDate, "yyyyMMdd HH24:mm:ss");
                        return null;
                    }

                    @Override
                    public Void visitUnknownProgram(UnknownProgramMetaData contentMetaData) {
                        // An unknown live program still has its id, length, genre, provider and
                        // LIVE type from the lines above.
                        return null;
                    }

                });
                return null;
            }

            @Override
            public Void visitVod(final VODPlaybackMetaData vodPlaybackMetaData) {
                // Unlike live, VOD takes the id, genre and length from the content kind, so empty
                // or unknown content leaves all three unset.
                vodPlaybackMetaData.getContentMetaData().accept(new ContentMetaDataVisitor<Void>() {
                    @Override
                    public Void visitEmpty() {
                        return null;
                    }

                    @Override
                    public Void visitEpisode(final EpisodeMetaData episodeMetaData) {
                        // Episodes replace the builder's asset id with one extracted from the
                        // episode id.
                        assetId = QPUtils.extractIdFromEpisodeID(episodeMetaData.episodeId);
                        assetTitle = episodeMetaData.title;
                        // Title and report name are the same for an episode; the subtitle becomes
                        // the series name, which getReportingSeriesName turns into "" when empty.
                        reportingParamName = episodeMetaData.title;
                        reportingSeriesName = episodeMetaData.subtitle;
                        genre = toList(episodeMetaData.getGenres());
                        seasonNumber = episodeMetaData.seasonNumber;
                        contentProviderName = episodeMetaData.contentProviderName;
                        // Length comes from the content metadata's duration, whatever unit that
                        // uses, and is stored as text.
                        playbackLengthSec = String.valueOf(vodPlaybackMetaData.getContentMetaData().getDuration());
                        originalAirDate = FormatAiredDateTime.getAiredTimeString(episodeMetaData.timestamp, "yyyyMMdd HH24:mm:ss");
                        return null;
                    }

                    @Override
                    public Void visitEvent(final EventMetaData eventMetaData) {
                        // VOD events keep the builder's asset id and set neither an air date nor a
                        // provider, so those fall back to null and "" in the getters.
                        assetTitle = eventMetaData.name;
                        reportingParamName = eventMetaData.title;
                        genre = eventMetaData.genres;
                        seasonNumber = 0;
                        playbackLengthSec = String.valueOf(eventMetaData.getDuration());
                        return null;
                    }

                    @Override
                    public Void visitMovie(final MovieMetaData movieMetaData) {
                        // Movies replace the builder's asset id with one extracted from the movie
                        // id.
                        assetId = QPUtils.extractIdFromMovieID(movieMetaData.movieId);
                        assetTitle = movieMetaData.title;
                        // The displayed title and the report name come from different fields here:
                        // title and name.
                        reportingParamName = movieMetaData.name;
                        contentProviderName = movieMetaData.contentProviderName;
                        genre = movieMetaData.genres;
                        seasonNumber = 0;
                        playbackLengthSec = String.valueOf(vodPlaybackMetaData.getContentMetaData().getDuration());
                        originalAirDate = FormatAiredDateTime.getAiredTimeString(movieMetaData.airDate, "yyyyMMdd HH24:mm:ss");
                        return null;
                    }

                    @Override
                    public Void visitUnknownProgram(UnknownProgramMetaData contentMetaData) {
                        return null;
                    }

                });
                // Set after the inner visitor returns, so every VOD playback, including empty and
                // unknown content, reports as VOD.
                contentType = ReportingMetaData.ContentType.VOD;
                return null;
            }
        });
    }

    @Override
    public String getReportingParamName() {
        return reportingParamName;
    }

    @Override
    public String getReportingSeriesName() {
        // Null and empty both come back as "", so callers never receive null here.
        return !(reportingSeriesName == null || TextsUtils.isEmpty(reportingSeriesName)) ? reportingSeriesName : "";
    }

    @Override
    public String getLengthSec() {
        return playbackLengthSec;
    }

    @Override
    public String getLengthMillis() {
        String contentLengthMillis = null;
        try {
            // "1800" becomes "1800000". A null or non-numeric length throws, and the catch turns
            // it into "0".
            contentLengthMillis = String.valueOf(Integer.parseInt(playbackLengthSec) * 1000);
        } catch (Exception e) {
            Loggers.logger.debug(TAG, "getLengthMillis error: playbackLengthSec not valid number " + e.getMessage());
            contentLengthMillis = "0";
        }
        return contentLengthMillis;
    }

    @Override
    public String getAssetTitle() {
        return assetTitle;
    }

    @Override
    public String getAirDate() {
        return originalAirDate;
    }

    @Override
    public String getChannelName() {
        // Only live episodes, events and movies set the channel name; all other cases return "".
        return liveChannelName != null ? liveChannelName : "";
    }

    @Override
    public List<String> getContentGenre() {
        return genre;
    }

    @Override
    public String getAdvertisingFlag() {
        // No advertising flag is ever reported for content playback.
        return "";
    }

    @Override
    public int getSeekPosition() {
        return seekPosition;
    }

    @Override
    public String getIsCloseCaptionEnabled() {
        // Reported as the text "true" or "false".
        return String.valueOf(isCloseCaptionEnabled);
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public String getPlaybackUrl() {
        return playbackUrl;
    }

    @Override
    public String getDRMName() {
        return drmName;
    }

    @Override
    public String getRestartLookbackFlag() {
        return String.valueOf(restartLookbackFlag);
    }

    @Override
    public String getDRMVersion() {
        return drmVersion;
    }

    @Override
    public float getPlaybackCurrentBitRate() {
        return playbackCurrentBitRate;
    }

    @Override
    public float getObservedConnectionBandwidth() {
        return observedConnectionBandwidth;
    }

    @Override
    public float getContentDuration() {
        // The long millisecond value is widened to float on return.
        return durationMillis;
    }

    @Override
    public int getPlaybackPercent() {
        return playbackPercent;
    }

    @Override
    public VideoInfo getVideoInfo() {
        Loggers.logger.debug("Adobe Reporting VideoInfo", "adobe - getVideoInfo()");
        String streamType = "";
        // Any content type other than VOD or LIVE leaves the stream type as "".
        switch (contentType) {
            case VOD:
                streamType = "vod";
                break;
            case LIVE:
                streamType = "live";
                break;
        }
        VideoInfo info = new VideoInfo();
        info.streamType = streamType;
        // This is the id after extraction, such as the channel-derived id for live playback.
        info.id = assetId;
        // As in getLengthMillis, a null or non-numeric playbackLengthSec is reported as 0
        // instead of throwing.
        try {
            // "1800" parses to 1800.0, read as seconds.
            info.length = Double.parseDouble(playbackLengthSec);
        } catch (Exception e) {
            Loggers.logger.debug(TAG, "getVideoInfo error: playbackLengthSec not valid number " + e.getMessage());
            info.length = 0d;
        }
        info.name = getAssetTitle();
        info.playerName = playerName;
        // The listener is reached through the weak reference each time; if it was never set or has
        // been collected, no playhead is requested.
        AdobeGatewayImpl.DataRequestedListener adobeGateway = (dataRequestedListener != null)
                ? dataRequestedListener.get()
                : null;
        // The playhead is read live at call time, so repeated calls can return different
        // positions.
        info.playhead = adobeGateway != null ? adobeGateway.onPlayheadPositionRequested() : 0;
        return info;
    }


    /**
     * Content playback carries no ad-break, chapter, ad or QoS details, so each of these getters
     * returns null.
     */
    @Override
    public AdBreakInfo getAdBreakInfo() {
        return null;
    }

    @Override
    public ChapterInfo getChapterInfo() {
        return null;
    }

    @Override
    public AdInfo getAdInfo() {
        return null;
    }

    @Override
    public QoSInfo getQoSInfo() {
        return null;
    }


    @Override
    public String getContentProviderName() {
        // Null and empty both come back as "". Only live playback, VOD episodes and VOD movies set
        // a provider.
        return contentProviderName != null && !TextsUtils.isEmpty(contentProviderName) ? contentProviderName : "";
    }

    @Override
    public String getContentId() {
        // An unset id reports as "0".
        return String.valueOf(contentId);
    }

    /**
     * Extends the generic base builder, which holds the asset id, content type, playback data,
     * playback metadata, player name, player version and clip count passed to super.
     */
    public static class ContentReportingPlaybackMetadataBuilder extends ReportingPlaybackMetadataBuilder<ContentReportingPlaybackMetadataBuilder, PlaybackMetaData> {

        /**
         * Stored as given; build passes the same reference on to the built object.
         */
        private WeakReference<AdobeGatewayImpl.DataRequestedListener> dataRequestedListener;
        private int seekPosition;
        private boolean isCloseCaptionEnabled;
        private String playbackUrl;
        private float playbackStartedTimeDeltaInSeconds;
        private float totalPlaybackTimeInSeconds;
        private boolean restartLookbackFlag;

        private String drmName;
        private String drmVersion;
        private float observedConnectionBandwidth;
        private float playbackCurrentBitRate;
        private int contentId;
        private long durationMillis;
        private int playbackPercent;

        public ContentReportingPlaybackMetadataBuilder setSeekPosition(int seekPosition) {
            this.seekPosition = seekPosition;
            return this;
        }

        public ContentReportingPlaybackMetadataBuilder setDataRequestedListener(WeakReference<AdobeGatewayImpl.DataRequestedListener> dataRequestedListener) {
            this.dataRequestedListener = dataRequestedListener;
            return this;
        }

        public ContentReportingPlaybackMetadataBuilder setIsCloseCaptionEnabled(boolean isCloseCaptionEnabled) {
            this.isCloseCaptionEnabled = isCloseCaptionEnabled;
            return this;
        }

        /**
         * The setter name differs from the field: the value lands in playbackUrl and is returned
         * by getPlaybackUrl.
         */
        public ContentReportingPlaybackMetadataBuilder setContentPlaybackUrl(String contentPlaybackUrl) {
            playbackUrl = contentPlaybackUrl;
            return this;
        }

        public ContentReportingPlaybackMetadataBuilder setDRMName(String drmName) {
            this.drmName = drmName;
            return this;
        }

        public ContentReportingPlaybackMetadataBuilder setDRMVersion(String drmVersion) {
            this.drmVersion = drmVersion;
            return this;
        }

        public ContentReportingPlaybackMetadataBuilder setObservedConnectionBandwidth(float bandwidth) {
            this.observedConnectionBandwidth = bandwidth;
            return this;
        }

        public ContentReportingPlaybackMetadataBuilder setPlaybackStartedTimeDeltaInSeconds(float playbackStartedTimeDeltaInSeconds) {
            this.playbackStartedTimeDeltaInSeconds = playbackStartedTimeDeltaInSeconds;
            return this;
        }

        public ContentReportingPlaybackMetadataBuilder setTotalPlaybackTimeInSeconds(float totalPlaybackTimeInSeconds) {
            this.totalPlaybackTimeInSeconds = totalPlaybackTimeInSeconds;
            return this;
        }

        public ContentReportingPlaybackMetadataBuilder setRestartLookbackFlag(boolean restartLookbackFlag) {
            this.restartLookbackFlag = restartLookbackFlag;
            return this;
        }

        public ContentReportingPlaybackMetadataBuilder setPlaybackBitRate(float bitRate) {
            this.playbackCurrentBitRate = bitRate;
            return this;
        }

        public ContentReportingPlaybackMetadataBuilder setContentID(int contentId) {
            this.contentId = contentId;
            return this;
        }

        /**
         * Expects milliseconds; getContentDuration returns the value as a float.
         */
        public ContentReportingPlaybackMetadataBuilder setContentDuration(long durationInMillis) {
            this.durationMillis = durationInMillis;
            return this;
        }

        public ContentReportingPlaybackMetadataBuilder setPlaybackPercent(int playbackPercent) {
            this.playbackPercent = playbackPercent;
            return this;
        }

        /**
         * Each call builds a new object and reruns extraction against the builder's current
         * playback data and metadata.
         */
        @Override
        public ContentReportingPlaybackMetadata build() {
            return new ContentReportingPlaybackMetadata(this);
        }
    }
}
