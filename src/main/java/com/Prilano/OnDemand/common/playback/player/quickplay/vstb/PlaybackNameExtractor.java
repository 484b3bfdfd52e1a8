/*
 * Resolves the display name of on-demand content by visiting its metadata: episode, movie and
 * event metadata each yield their title field, while empty and unknown-program metadata yield an
 * empty string.
 */
package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.UnknownProgramMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaDataVisitor;

final class PlaybackNameExtractor implements ContentMetaDataVisitor{
    final PlaybackTitleExtractor titleExtractor;
    PlaybackNameExtractor(PlaybackTitleExtractor titleExtractor){
        this.titleExtractor = titleExtractor;
    }
    @Override
    public Object visitEpisode(EpisodeMetaData episodeMetaData) {
        // The result is returned as Object; PlaybackTitleExtractor.visitVod casts it to String.
        return episodeMetaData.title;
    }

    @Override
    public Object visitMovie(MovieMetaData movieMetaData) {
        return movieMetaData.title;
    }

    @Override
    public Object visitEvent(EventMetaData eventMetaData) {
        return eventMetaData.title;
    }

    @Override
    public Object visitEmpty() {
        // An empty string rather than null, so empty and unknown-program metadata give blank text.
        return "";
    }

    @Override
    public Object visitUnknownProgram(UnknownProgramMetaData unknownProgramMetaData) {
        return "";
    }
}
