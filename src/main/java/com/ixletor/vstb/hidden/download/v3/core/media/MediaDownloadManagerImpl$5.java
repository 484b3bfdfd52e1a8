package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.vstb.core.LongKeyCipher;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.PlaybackManager;
import com.ixletor.vstb.hidden.player.v4.PlaybackManagerListenerModel;
import com.ixletor.vstb.nonservice.InternalLibraryManager;

/**
 * {@link WeakRunnable} that resumes media downloads once the library is running and no streaming
 * playback is active.
 */
class MediaDownloadManagerImpl$5 extends WeakRunnable<MediaDownloadManagerImpl> {
  private static final long KEY = 2282325191480679857L;
  final MediaDownloadManagerImpl manager;
  final FutureCallbackListener callback;

  MediaDownloadManagerImpl$5(MediaDownloadManagerImpl manager, MediaDownloadManagerImpl referent, FutureCallbackListener callback) {
    super(referent);
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  protected void safeRun(final MediaDownloadManagerImpl referent) {
    State internalState = LibraryManager.getInstance().getState();
    CoreManager.aLog();
    new StringBuilder().append(decodeString("").intern()).append(internalState);
    if (internalState != State.RUNNING) {
      CoreManager.aLog();
      decodeString("").intern();
      callback.onComplete(null, null);
    } else {
      final PlaybackManager playbackManager = InternalLibraryManager.getInstance().getPlaybackManager();

      final LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
      if (config == null) {
        CoreManager.aLog();
        decodeString("").intern();
        callback.onComplete(null, null);
        return;
      }
      if ((config.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.DOWNLOAD_AUTO_PAUSE_ON_STREAMING)) && playbackManager != null) {
        if (playbackManager.isStreamingPlaybackActive()) {
          CoreManager.aLog();
          decodeString("").intern();

          playbackManager.addListener(new PlaybackManagerListenerModel(referent.postable) {
            @Override
            public void onPlayerShutdownCompleted(PlaybackItem item) {
              playbackManager.removeListener(this);
              referent.resumeMediaDownloadsOnAvailable(callback);
            }
          });
          return;
        }
      }

      referent.resumeMediaDownloadsOnAvailable(callback);
    }
  }

  /**
   * Decodes an obfuscated string literal.
   */
  private static String decodeString(String encoded) {
    char[] chars = LongKeyCipher.decode(KEY, encoded != null ? encoded.toCharArray() : null);
    for (int i = 4; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * KEY);
    }
    return new String(chars, 4, chars.length - 4);
  }
}
