// Stand-in for ExoPlayer's TextOutput, as repackaged under com.ixletor.google.android.exoplayer.text.
package com.ixletor.google.android.exoplayer.text;

import java.util.List;

public interface TextOutput {

    void onCues(List<Cue> cues);
}
