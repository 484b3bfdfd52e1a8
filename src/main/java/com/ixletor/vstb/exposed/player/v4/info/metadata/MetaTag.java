package com.ixletor.vstb.exposed.player.v4.info.metadata;

/**
 * Base interface representing generic meta tag.
 * This is base interface for metadata section of {@link MediaPlaylist}.
 * Depending on implementation child interface should be used.
 * <p/>
 *
 * @see MetaTagText
 * @see MetaTagPicture
 * @see MediaPlaylist#getMetadata()
 */
public interface MetaTag {

    /**
     * Frame type used to interpret meta tag, depending on entries in {@link MediaPlaylist#getMetadata()}
     */
    enum FrameType {

        /**
         * ISO8859-1, TEXT
         */
        META_TAG_TEXT_TYPE("TEXT"),

        /**
         * UTF16/UTF8
         */
        META_TAG_USER_DEFINED_TEXT_TYPE("TXXX"),

        /**
         * Title, UTF16
         */
        META_TAG_TITLE_TYPE("TIT2"),

        /**
         * Album, UTF16
         */
        META_TAG_ALBUM_TYPE("TALB"),

        /**
         * Artist, UTF16
         */
        META_TAG_ARTIST_TYPE("TOPE"),

        /**
         * Date, UTF16
         */
        META_TAG_DATE_TYPE("TDAT"),

        /**
         * Session Id, UTF16
         */
        META_TAG_SESSION_INFO_TYPE("SESSION_INFO"),

        /**
         * Track Number of playlist, UTF16
         */
        META_TAG_TRACK_NUM_TYPE("TRCK"),

        /**
         * Original year of created or published playlist, UTF16
         */
        META_TAG_YEAR_TYPE("TYER"),

        /**
         * Plain text lyrics in UTF16 at specific timestamp, including the decoded timestamp
         */
        META_TAG_LYRIC_TYPE("SYLT"),

        /**
         * Plain text comments in UTF16, including the language
         */
        META_TAG_COMMENTS_TYPE("COMM"),

        /**
         * Binary private data frame. Owner key will be stored in MetaTagText.text,
         * private data in MetaTagPicture.pictureData.
         */
        META_TAG_PRIVATE_FRAME_TYPE("PRIV"),

        /**
         * Picture in form of byte array, and picture encoding type stored in MetaTagText.text
         */
        META_TAG_PICTURE_TYPE("APIC"),

        /**
         * General encapsulated object, for most application specific data in header, like file title.
         */
        META_TAG_GEOB_TYPE("GEOB"),

        /**
         * When only byte[] is provided as private data
         */
        META_TAG_BINARY_TYPE("BINARY"),

        /**
         * Binary details from EMSG box. Details will be stored in similar order as
         * <a href="http://dashif.org/mpd-inband-processing-guidelines/#htoc10">specification</a> in MetaTagText.text,
         * private data in MetaTagPicture.pictureData.
         */
        META_TAG_EMSG_TYPE("EMSG"),

        /**
         * URL link, UTF16
         */
        META_TAG_URL_LINK_TYPE("WXXX"),

        /**
         * Chapter element, contains relative start/end times from 0ms for the content
         */
        META_TAG_CHAPTER_TYPE("CHAP"),

        /**
         * Table of contents for all chapters
         */
        META_TAG_CHAPTER_TOC_TYPE("CTOC");

        /**
         * Frame code returned by toString(); the enum constant name is still available through
         * name().
         */
        private final String value;

        FrameType(final String value) {
            this.value = value;
        }

        /**
         * Gives the frame code instead of the constant name, so META_TAG_TITLE_TYPE prints as
         * "TIT2". FrameType.valueOf("TIT2") still fails, because valueOf only accepts constant
         * names such as "META_TAG_TITLE_TYPE". A reverse lookup has to compare against toString()
         * on each constant.
         */
        @Override
        public final String toString() {
            return value;
        }
    }

    /**
     * Id value for meta tag in case no id is available
     */
    String UNKNOWN_ID = "";

    /**
     * The Meta Tag ID of the metadata; format is dependent on the specific data.
     *
     * <p>For textual metadata, this typically corresponds to the metadata frame name as
     * specified in the Apple documentation, styled in an all uppercase common name.</p>
     * <p>For custom data, this can be any format that's specified in the variant's playlist.
     * In cases where the metadata is specified as being encoded in a custom format, the specific
     * format should be reflected in this value.</p>
     * <p>If this is empty, it means that no "id" could be found based on the metadata.  It could
     *    mean that, among other things, the playlist itself is bad or that the format of the playlist
     *    may be new.</p>
     *
     * @return  Meta Tag ID, or {@link #UNKNOWN_ID} if it is unknown.
     */
    String getId();

    /**
     * The Meta Tag type of the metadata.
     *
     * <p>This typically corresponds to the frame type as
     * specified in AppleTV documentation or from Mp4 metadata type, though a few frame types are flagged with unique types
     * which are available on {@link com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag.FrameType FrameType}</p>
     *
     * @return  Meta Tag type
     */
    String getType();

    /**
     * Associated extended attributes data for the specific metadata.
     *
     * @return  Extended Attributes byte array
     */
    byte[] getExtendedAttributes();
}
