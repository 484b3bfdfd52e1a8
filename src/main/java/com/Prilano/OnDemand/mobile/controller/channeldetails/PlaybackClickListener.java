/*
 * Play click handler for a program row. It forwards the playback captured at construction to the
 * listener that the row's view holder holds when the click happens.
 */
package com.Prilano.OnDemand.mobile.controller.channeldetails;

import android.view.View;

import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;

final class PlaybackClickListener implements View.OnClickListener {
    final ChannelDetailsFragment.ProgramViewHolder holder;
    final LiveProgramPlayback playback;

    PlaybackClickListener(ChannelDetailsFragment.ProgramViewHolder holder, LiveProgramPlayback playback) {
        this.holder = holder;
        this.playback = playback;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onPlay(playback);
    }
}
