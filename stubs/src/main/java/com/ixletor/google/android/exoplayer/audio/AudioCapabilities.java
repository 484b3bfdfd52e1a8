// Stand-in for ExoPlayer's AudioCapabilities, as repackaged under com.ixletor.google.android.exoplayer.audio.
// The stand-in renderers play no sound and ask nothing of the capabilities.
package com.ixletor.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilities {

    private AudioCapabilities() {
    }

    public static AudioCapabilities getCapabilities(Context context) {
        return new AudioCapabilities();
    }
}
