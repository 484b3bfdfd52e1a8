// Stand-in for ExoPlayer's Cue (one piece of subtitle text), as repackaged under com.ixletor.google.android.exoplayer.text.
// The stand-in decodes no subtitles, so it makes no cues; this is the type the project reads.
package com.ixletor.google.android.exoplayer.text;

public class Cue {

    public CharSequence text;
}
