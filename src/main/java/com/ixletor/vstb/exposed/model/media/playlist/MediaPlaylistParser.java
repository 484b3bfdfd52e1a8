package com.ixletor.vstb.exposed.model.media.playlist;

import java.text.ParseException;

/**
 * Parser class for playlist objects.
 **/

public class MediaPlaylistParser {

    /**
     * Parses a {@link MediaStreamVariant} from the provided {@link String}.
     * This implementation always returns null.
     * @param mediaStreamVariantStr The string that will be parsed.
     * @return null.
     * @throws ParseException When the string cannot be parsed to form a {@link MediaStreamVariant}.
     */
    public static MediaStreamVariant parseStreamVariant(String mediaStreamVariantStr) throws ParseException {
        // Always returns null and never throws, so callers have to handle a null result.
        return null;
    }

    /**
     * Parses a {@link MediaPlaylist} from the provided {@link String}.
     * This implementation always returns null.
     * @param playListJSON The string that will be parsed.
     * @return null.
     * @throws ParseException When the string cannot be parsed to form a {@link MediaPlaylist}.
     */
    public static MediaPlaylist parseMediaPlaylist(String playListJSON) throws ParseException {
        // Always returns null and never throws, whatever the input, so callers have to handle a
        // null result.
        return null;
    }
}
