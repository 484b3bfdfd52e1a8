// Stand-in for ExoPlayer's Cue (one piece of subtitle text), as repackaged under com.ixletor.google.android.exoplayer.text.
package com.ixletor.google.android.exoplayer.text;

public class Cue {

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
