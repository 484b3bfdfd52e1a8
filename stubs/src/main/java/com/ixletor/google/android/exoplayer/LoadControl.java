// Stand-in for ExoPlayer's LoadControl (buffering policy), as repackaged under com.ixletor.google.android.exoplayer.
// The stand-in player loads each manifest whole, so it asks the load control nothing.
package com.ixletor.google.android.exoplayer;

public interface LoadControl {
}
