/*
 * Splits one media tag line into a tag prefix (the text up to and including the first colon) and
 * an ordered attribute map, using the attribute parser and formatter of QPM3U8StreamInfo. The
 * parser fills the set of quoted attribute names, so toString can put the quotes back and rebuild
 * the line in its original attribute order. The getters look up the attribute map on each call.
 */
package com.ixletor.vstb.hidden.model.media.playlist.hls;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One alternative rendition of a master playlist (its media tag line): an audio, video, subtitles or closed
 * captions track of a group.
 */
public class QPM3U8MediaInfo {

    public enum QPM3U8MediaInfoType {
        AUDIO,
        VIDEO,
        SUBTITLES,
        CLOSED_CAPTIONS
    }

    private final String tag;
    private final Map<String, String> attributes;
    private final Set<String> quoted = new HashSet<String>();
    private int bytes;
    private int duration;

    /**
     * @param line the media tag line
     */
    public QPM3U8MediaInfo(String line) {
        int colon = line.indexOf(':');
        this.tag = colon >= 0 ? line.substring(0, colon + 1) : line;
        // Without a colon, the whole line becomes the tag and the attribute map stays empty. The
        // attribute text is trimmed before it is parsed.
        this.attributes = QPM3U8StreamInfo.parseAttributes(colon >= 0 ? line.substring(colon + 1).trim() : "", quoted);
    }

    /** The type for a TYPE attribute value, or null for an unknown one. */
    public static QPM3U8MediaInfoType stringToType(String type) {
        if (QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_TYPE_AUDIO.equals(type)) {
            return QPM3U8MediaInfoType.AUDIO;
        }
        if (QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_TYPE_VIDEO.equals(type)) {
            return QPM3U8MediaInfoType.VIDEO;
        }
        if (QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_TYPE_SUBTITLES.equals(type)) {
            return QPM3U8MediaInfoType.SUBTITLES;
        }
        if (QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_TYPE_CLOSED_CAPTIONS.equals(type)) {
            return QPM3U8MediaInfoType.CLOSED_CAPTIONS;
        }
        // Matching is exact and case-sensitive, so a missing TYPE attribute or an unrecognized
        // value makes getType return null.
        return null;
    }

    public QPM3U8MediaInfoType getType() {
        return stringToType(attributes.get(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_TYPE));
    }

    public String getGroupId() {
        return attributes.get(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_GROUP_ID);
    }

    public String getName() {
        return attributes.get(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_NAME);
    }

    public String getURI() {
        return attributes.get(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_URI);
    }

    public void setBytes(int bytes) {
        this.bytes = bytes;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // For example, TYPE=AUDIO, NAME="English" parses to AUDIO and English, with NAME marked as
        // quoted. It is written back as TYPE=AUDIO,NAME="English": the quotes return, but the
        // space after the comma is lost.
        return tag + QPM3U8StreamInfo.formatAttributes(attributes, quoted);
    }
}
