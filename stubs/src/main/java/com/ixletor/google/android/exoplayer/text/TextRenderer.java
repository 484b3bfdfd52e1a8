// Stand-in for ExoPlayer's TextRenderer, as repackaged under com.ixletor.google.android.exoplayer.text.
// Decodes no subtitles: no cues are produced, and when the renderer is disabled the shown cues are
// cleared (an empty list), as the library does.
package com.ixletor.google.android.exoplayer.text;

import android.os.Handler;
import android.os.Looper;

import com.ixletor.google.android.exoplayer.BaseRenderer;
import com.ixletor.google.android.exoplayer.C;

import java.util.Collections;

public final class TextRenderer extends BaseRenderer {

    private final TextOutput output;
    private final Handler outputHandler;

    public TextRenderer(TextOutput output, Looper outputLooper) {
        super(C.TRACK_TYPE_TEXT);
        this.output = output;
        this.outputHandler = outputLooper == null ? null : new Handler(outputLooper);
    }

    @Override
    protected void onDisabled() {
        if (outputHandler != null) {
            outputHandler.post(new Runnable() {
                @Override
                public void run() {
                    output.onCues(Collections.<Cue>emptyList());
                }
            });
        }
    }
}
