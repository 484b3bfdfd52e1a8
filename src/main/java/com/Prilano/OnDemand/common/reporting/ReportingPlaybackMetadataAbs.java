/*
 * Reports one playback's details to reporting code through several reporting-metadata getters,
 * while also being a video player plugin delegate. All values are set once through the protected
 * constructor, normally from a subclass of the nested builder, which collects the same seven
 * values with chained setters and leaves build() to the subclass. Most getters return a stored
 * field as is. The publisher name is chosen by a visitor over the concrete kind of playbackData,
 * and the stream type is taken from the content type's enum constant name.
 */
package com.Prilano.OnDemand.common.reporting;

import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.AiringReportingMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ClipReportingMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentPlaybackReportingMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackReportingMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;
import com.adobe.primetime.va.plugins.videoplayer.VideoPlayerPluginDelegate;

import java.util.List;

/**
 * PMD is the concrete playback metadata type, so subclasses can read playbackMetaData without
 * casting.
 */
public abstract class ReportingPlaybackMetadataAbs<PMD extends PlaybackMetaData>
        extends VideoPlayerPluginDelegate implements
        PlaybackReportingMetaData, ClipReportingMetaData,
        ContentPlaybackReportingMetaData, AiringReportingMetaData {
    protected String assetId;
    protected ReportingMetaData.ContentType contentType;
    protected PMD playbackMetaData;
    /**
     * Must be non-null before getPublisherName or getAudienceMeasurementSDK is called, because
     * both call methods on it directly.
     */
    protected PlaybackData playbackData;
    protected String playerName;
    protected String playerVersion;
    /**
     * Kept as an int and turned into text only in getClipNumber.
     */
    protected int clipsNumber;

    @Override
    public String getAssetId() {
        // An id that TextsUtils.isEmpty reports as empty comes back as "" rather than as the
        // stored value.
        if (TextsUtils.isEmpty(assetId)) {
            return "";
        }
        return assetId;
    }

    @Override
    public ReportingMetaData.ContentType getContentType() {
        return contentType;
    }

    @Override
    public String getAdPlaybackPosition() {
        // Always null at this level; a subclass has to override it to report a position.
        return null;
    }

    @Override
    public String getMediaPlayerName() {
        return playerName;
    }

    @Override
    public String getMediaPlayerVersion() {
        return playerVersion;
    }

    @Override
    public String getClipNumber() {
        // Decimal text of the count, e.g. 3 gives "3"; a builder whose setClipsNumber was never
        // called leaves the count at 0, giving "0".
        return String.valueOf(clipsNumber);
    }

    @Override
    public String getPublisherName() {
        // Double dispatch: accept calls the visit overload matching the runtime type of
        // playbackData, and each overload returns a String literal, so the cast to String
        // succeeds.
        return (String) playbackData.accept(new PlaybackDataVisitor() {
            @Override
            public Object visit(ABCPlaybackData abcPlaybackData) {
                return "ABC";
            }

            @Override
            public Object visit(EmptyPlaybackData emptyPlaybackData) {
                return "";
            }

            @Override
            public Object visit(QPPlaybackData qpPlaybackData) {
                return "QP";
            }

            @Override
            public Object visit(NBCPlaybackData nbcPlaybackData) {
                return "NBC";
            }
        });
    }

    @Override
    public String getStreamType() {
        // Uses the enum constant's declared name, so renaming a ContentType constant changes the
        // reported stream type; a null contentType throws here.
        return contentType.name();
    }

    @Override
    public List<String> getAudienceMeasurementSDK() {
        // Returns the list from playbackData.getItems() directly, with no wrapping at this level.
        return playbackData.getItems();
    }

    @Override
    public String getAirDate() {
        // Always empty at this level; subclasses with an air date have to override it.
        return "";
    }

    /**
     * Stores each argument without checking it, so nulls from an incomplete builder only fail
     * later, in the getters that dereference them.
     */
    protected ReportingPlaybackMetadataAbs(String assetId,
                                           ReportingMetaData.ContentType contentType,
                                           PMD metaData,
                                           PlaybackData playbackData,
                                           String playerName,
                                           String playerVersion,
                                           int clipsNumber) {
        this.assetId = assetId;
        this.contentType = contentType;
        this.playbackMetaData = metaData;
        this.playbackData = playbackData;
        this.playerName = playerName;
        this.playerVersion = playerVersion;
        this.clipsNumber = clipsNumber;
    }

    /**
     * T is the concrete builder type, so each setter returns it and chained calls keep access to
     * subclass setters; the unchecked (T) this cast holds only if a subclass names itself as T.
     */
    public static abstract class ReportingPlaybackMetadataBuilder
            <T extends ReportingPlaybackMetadataBuilder, PMD extends PlaybackMetaData> {
        protected String assetId;
        protected ReportingMetaData.ContentType contentType;
        protected PMD playbackMetadata;
        protected String playerName;
        protected String playerVersion;
        protected PlaybackData playbackData;
        /**
         * Left at 0 unless setClipsNumber is called; the reference fields stay null until their
         * setters run.
         */
        protected int clipsNumber;

        public ReportingPlaybackMetadataBuilder() {
        }

        public T setPlaybackMetadata(PMD playbackMetadata) {
            this.playbackMetadata = playbackMetadata;
            return (T) this;
        }

        public T setPlaybackData(PlaybackData playbackData) {
            this.playbackData = playbackData;
            return (T) this;
        }

        public T setContentType(ReportingMetaData.ContentType contentType) {
            this.contentType = contentType;
            return (T) this;
        }

        public T setAssetId(String assetId) {
            this.assetId = assetId;
            return (T) this;
        }

        public T setPlayerName(String playerName) {
            this.playerName = playerName;
            return (T) this;
        }

        public T setPlayerVersion(String playerVersion) {
            this.playerVersion = playerVersion;
            return (T) this;
        }

        public T setClipsNumber(int clipsNumber) {
            this.clipsNumber = clipsNumber;
            return (T) this;
        }

        /**
         * Each subclass creates its concrete instance here from the values collected above.
         */
        public abstract ReportingPlaybackMetadataAbs build();
    }
}
