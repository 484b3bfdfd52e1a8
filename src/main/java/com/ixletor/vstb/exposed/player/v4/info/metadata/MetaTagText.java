package com.ixletor.vstb.exposed.player.v4.info.metadata;

/**
 * Represents metadata where text is available.
 * This object can contain information such as album artwork, date, Synch lyrics, or comment
 * and are decoded based on provided encoding.
 * <p/>
 *
 * @see MetaTagPicture
 * @see MediaPlaylist#getMetadata()
 */
public interface MetaTagText extends MetaTag {

    /**
     * Encoding information for text tag.
     */
    enum Encoding {

        /**
         * Unknown encoding
         */
        UNKNOWN,

        /**
         * ISO-8859-1 encoding
         */
        ISO8859_1,

        /**
         * UTF16
         */
        UTF16,

        /**
         * UTF16-BE
         */
        UTF16_BE,

        /**
         * UTF-8
         */
        UTF8,

        /**
         * US-ASCII
         */
        ASCII,

        /**
         * Unicode
         */
        UNICODE
    }

    /**
     * Encoded Text Data for given text meta tag.
     *
     * @return byte array representing character data
     */
    byte[] getTextData();

    /**
     * Encoding information used by text data
     *
     * @return encoding information
     */
    Encoding getEncoding();

    /**
     * Decoded textual data for the given tag.
     *
     * @return text string representing character data
     */
    String getText();
}
