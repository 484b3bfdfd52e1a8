package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;

import java.io.Serializable;
import java.util.List;

/**
 * The data needed to play multiple types of content.
 */
public interface PlaybackData extends Serializable {
    /**
     * A shared empty instance for callers that need a non-null PlaybackData.
     */
    PlaybackData EMPTY = new EmptyPlaybackData();

    int getNumber();
    <T> T accept(PlaybackDataVisitor<T> visitor);

    List<String> getItems();

    /**
     * The source of the content.
     */
    Content getSource();

}
