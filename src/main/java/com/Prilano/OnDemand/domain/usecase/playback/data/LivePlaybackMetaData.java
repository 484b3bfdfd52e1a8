/*
 * Describes one live programme on a channel: its label, stream url, station, start and end times,
 * channel, logo, DRM string and a private id. These sit on top of the content metadata and image
 * provider kept by PlaybackMetaData. LivePlaybackMetaDataBuilder replaces every null reference
 * with an empty string or a default object before construction, then sets imageUrl once the object
 * exists. Ordering follows start time, and equality ignores the mutable url, station, imageUrl and
 * nextProgram.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.util.Nulls;

import java.util.Objects;

public class LivePlaybackMetaData extends PlaybackMetaData {
    /** The program after this one on the channel; the empty metadata until it is known. */
    public LivePlaybackMetaData nextProgram = EmptyLivePlaybackMetaData.INSTANCE;
    public final String label;
    public String url;
    public String station;
    public final long startTime;
    public final long endTime;
    public final ChannelId channelId;
    public final ImageURLProvider logoProvider;
    public final String drm;
    private final String guid;
    /** The programme's poster URL. */
    public String imageUrl;

    /**
     * The constructor's parameter order differs from the field order. The builder passes its
     * subtitle (station) second and its streamUrl (url) third.
     */
    protected LivePlaybackMetaData(String l, String s, String u, long start, long end, ContentMetaData content,
                             ChannelId cid, ImageURLProvider lp, ImageURLProvider ip,
                         String drm, String cl)
    {
        super(content, ip);
        label = l;
        url = u;
        station = s;
        startTime=start;
        endTime=end;
        channelId = cid;
        logoProvider = lp;
        this.drm=drm;
        this.guid=cl;

    }

    @Override
    public int compareTo(PlaybackMetaData o) {
        // A non-live operand makes this return 1, so that operand sorts before this one; two live
        // entries order by startTime, e.g. 1000 before 2000.
        if (! (o instanceof LivePlaybackMetaData)) return 1;
        return Long.compare( startTime, ((LivePlaybackMetaData)o).startTime );
    }

    @Override
    public final <R> R accept(PlaybackMetaDataVisitor<R> visitor) {
        return visitor.visitLive(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LivePlaybackMetaData that = (LivePlaybackMetaData) o;
        // Only final fields take part; hashCode combines the same seven, so equal entries hash
        // alike.
        return startTime == that.startTime &&
                endTime == that.endTime &&
                Objects.equals(channelId, that.channelId) &&
                Objects.equals(label, that.label) &&
                Objects.equals(guid, that.guid) &&
                Objects.equals(drm, that.drm) &&
                Objects.equals(logoProvider, that.logoProvider);
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(channelId);
        result = 31 * result + Objects.hashCode(label);
        result = 31 * result + Objects.hashCode(guid);
        result = 31 * result + Objects.hashCode(drm);
        // Folds the long into an int by xoring its high and low halves, e.g. 2^32+5 gives 1 xor 5
        // = 4.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + Objects.hashCode(logoProvider);
        return result;
    }

    public static final class LivePlaybackMetaDataBuilder {
        public ImageURLProvider channelLogo;
        public String description;
        public String subtitle;
        public String streamUrl;
        public long beginTime;
        public long endTime;
        public ContentMetaData contentMetaData;
        public ChannelId channelId;
        public ImageURLProvider title;
        public String drm;
        public String streamId;
        public String imageUrl;


        public final LivePlaybackMetaData build() {
            // description becomes the label, and the builder's title provider becomes the image
            // provider passed to PlaybackMetaData; a missing channel falls back to ChannelId.NULL
            // and missing content to ContentMetaData.EMPTY.
            final LivePlaybackMetaData metaData = new LivePlaybackMetaData(
                    Nulls.orEmpty(this.description),
                    Nulls.orEmpty(this.subtitle),
                    Nulls.orEmpty(this.streamUrl),
                    this.beginTime,
                    this.endTime,
                    this.contentMetaData != null ? this.contentMetaData : ContentMetaData.EMPTY,
                    this.channelId != null ? this.channelId : ChannelId.NULL,
                    this.channelLogo != null ? this.channelLogo : ImageURLProvider.DEFAULT,
                    this.title != null ? this.title : ImageURLProvider.DEFAULT,

                    Nulls.orEmpty(drm),
                    Nulls.orEmpty(this.streamId));
            // imageUrl is not a constructor parameter, so it is assigned on the finished object
            // before it is returned.
            metaData.imageUrl = Nulls.orEmpty(imageUrl);
            return metaData;
        }
    }
}
