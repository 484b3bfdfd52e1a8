// Stand-in for ExoPlayer's RepresentationKey, as repackaged under com.ixletor.google.android.exoplayer.source.dash.manifest.
package com.ixletor.google.android.exoplayer.source.dash.manifest;

/**
 * Unlike ExoPlayer's key, this one is neither Comparable nor Parcelable.
 */
public final class RepresentationKey {

    public final int periodIndex;
    public final int adaptationSetIndex;
    public final int representationIndex;

    public RepresentationKey(int periodIndex, int adaptationSetIndex, int representationIndex) {
        this.periodIndex = periodIndex;
        this.adaptationSetIndex = adaptationSetIndex;
        this.representationIndex = representationIndex;
    }

    @Override
    public String toString() {
        return periodIndex + "." + adaptationSetIndex + "." + representationIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RepresentationKey)) {
            return false;
        }
        RepresentationKey other = (RepresentationKey) obj;
        return periodIndex == other.periodIndex && adaptationSetIndex == other.adaptationSetIndex
                && representationIndex == other.representationIndex;
    }

    @Override
    public int hashCode() {
        return (periodIndex * 31 + adaptationSetIndex) * 31 + representationIndex;
    }
}
