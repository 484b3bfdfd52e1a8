/*
 * Preview contract: supply a view, configure with video duration, show frames at seek times, then
 * close.
 */
package com.ixletor.vstb.exposed.player.v4.preview;

import android.view.View;

interface PreviewStrategy {

    void setListener(PreviewControllerListener listener);
    View getView();
    void configure(PreviewConfiguration configuration, long videoDuration);
    void seekToTime(long timeMs);
    void close();

}
