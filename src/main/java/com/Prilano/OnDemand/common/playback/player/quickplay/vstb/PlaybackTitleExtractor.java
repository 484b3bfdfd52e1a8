package com.Prilano.OnDemand.common.playback.player.quickplay.vstb;

import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.VODPlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaDataVisitor;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListener;

/**
 * Visitor choosing the title for a playback. On-demand titles come from the content metadata
 * through PlaybackNameExtractor, live titles from the program label, and an empty playback gives an
 * empty string.
 */
final class PlaybackTitleExtractor implements PlaybackMetaDataVisitor{
    final PlaybackControllerListener listener;
    PlaybackTitleExtractor(PlaybackControllerListener listener){
        this.listener = listener;
    }
    @Override
    public Object visitVod(VODPlaybackMetaData vodPlaybackMetaData) {
        // The cast depends on every PlaybackNameExtractor visit method returning a String or null.
        return (String) vodPlaybackMetaData.getContentMetaData().accept(new PlaybackNameExtractor(this));
    }

    @Override
    public Object visitLive(LivePlaybackMetaData livePlaybackMetaData) {
        return livePlaybackMetaData.label;
    }

    @Override
    public Object visitEmpty() {
        return "";
    }
}
