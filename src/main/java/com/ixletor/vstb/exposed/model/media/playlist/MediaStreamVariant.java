package com.ixletor.vstb.exposed.model.media.playlist;

import java.util.List;

/**
 * Represents a Quickplay stream variant from a playlist. 
 * It might contain multiple tracks (audio, video or subtitle). 
 *
 */
public interface MediaStreamVariant {

    /**
     * Returns the stream variant id.
     * @return The stream variant id.
     */
    public Integer getId();

    /**
     * Returns the stream variant name.
     * @return The stream variant name.
     */
    public String getName();

    /**
     * Returns the language of the stream.
     * @return The language of the stream.
     */
    public String getLanguage();

    /**
     * Returns the stream variant bandwidth required.
     * @return The stream variant bandwidth required.
     */
    public Integer getBandwidth();

    /**
     * Returns the stream variant's type.
     * @return The stream variant's type.
     */
    public String getType();

    /**
     * Returns the current chosen track's ID for this stream variant.
     * @return The current chosen track's ID for this stream variant.
     */
    public Integer getCurrentTrackId();

    /**
     * Returns a list of all the tracks in this stream variant.
     * @return A list of all the tracks in this stream variant.
     */
    public List<MediaTrackVariant> getTrackVariants();

    /**
     * Returns the stream variant's URI.
     * @return The stream variant's URI.
     */
    String getUri();
}
