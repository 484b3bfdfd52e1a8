// Stand-in for ExoPlayer's BehindLiveWindowException, as repackaged under com.ixletor.google.android.exoplayer.source.
package com.ixletor.google.android.exoplayer.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
