// Stand-in for ExoPlayer's DefaultDrmSessionEventListener, as repackaged under com.ixletor.google.android.exoplayer.drm.
package com.ixletor.google.android.exoplayer.drm;

public interface DefaultDrmSessionEventListener {

    void onDrmKeysLoaded();

    void onDrmSessionManagerError(Exception error);

    void onDrmKeysRestored();

    void onDrmKeysRemoved();
}
