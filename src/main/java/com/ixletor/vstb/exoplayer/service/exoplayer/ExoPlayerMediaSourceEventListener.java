/*
 * Extends MediaSourceEventListener unchanged, declaring no methods of its own.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer;

import com.ixletor.google.android.exoplayer.source.MediaSourceEventListener;

public interface ExoPlayerMediaSourceEventListener extends MediaSourceEventListener {
}
