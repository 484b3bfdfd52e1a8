// Stand-in for ExoPlayer's EventMessage (a DASH emsg box), as repackaged under com.ixletor.google.android.exoplayer.metadata.emsg.
package com.ixletor.google.android.exoplayer.metadata.emsg;

import com.ixletor.google.android.exoplayer.metadata.Metadata;

public final class EventMessage implements Metadata.Entry {

    public String schemeIdUri;
    public String value;
    public long durationMs;
    public long id;
    public byte[] messageData;
}
