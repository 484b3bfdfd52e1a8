/*
 * Transport actions a media session forwards; onPlayPause lets one command toggle playback.
 */
package com.ixletor.vstb.hidden.player.v4.system;

public interface MediaSessionCallbackAdapter
{
    public void onPlay();

    public void onPause();

    public void onPlayPause();

    public void onStop();

    public void onFastForward();

    public void onRewind();

    public void onSeekTo(long pos);
}
