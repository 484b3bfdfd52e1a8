// Stand-in for ExoPlayer's ParserException, as repackaged under com.ixletor.google.android.exoplayer.
package com.ixletor.google.android.exoplayer;

import java.io.IOException;

public class ParserException extends IOException {

    public ParserException(String message) {
        super(message);
    }

    public ParserException(Throwable cause) {
        super(cause);
    }
}
