package com.ixletor.vstb.exposed.model.media.playlist;

import java.util.List;

/**
 * Represents a Quickplay media playlist. 
 *
 */
public interface MediaPlaylist {

    /**
     * Returns the playlist name.
     * @return The playlist name.
     */
    public String getName();

    /**
     * Returns the playlist URI.
     * @return The playlist URI.
     */
    String getUri();

    /**
     * Returns the current stream's id.
     * @return The current stream's id.
     */
    public Integer getCurrentStreamId();

    /**
     * Returns all the usable stream variants.
     * @return A list of all the stream variants.
     */
    public List<MediaStreamVariant> getStreamVariants();
}
