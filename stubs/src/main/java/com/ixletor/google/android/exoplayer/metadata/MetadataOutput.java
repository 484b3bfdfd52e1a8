// Stand-in for ExoPlayer's MetadataOutput, as repackaged under com.ixletor.google.android.exoplayer.metadata.
package com.ixletor.google.android.exoplayer.metadata;

public interface MetadataOutput {

    void onMetadata(Metadata metadata);
}
