// Stand-in for ExoPlayer's Predicate, as repackaged under com.ixletor.google.android.exoplayer.util.
package com.ixletor.google.android.exoplayer.util;

public interface Predicate<T> {

    boolean evaluate(T input);
}
