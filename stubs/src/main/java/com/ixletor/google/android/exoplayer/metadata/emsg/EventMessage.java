// Stand-in for ExoPlayer's EventMessage (a DASH emsg box), as repackaged under com.ixletor.google.android.exoplayer.metadata.emsg.
package com.ixletor.google.android.exoplayer.metadata.emsg;

import com.ixletor.google.android.exoplayer.metadata.Metadata;

public final class EventMessage implements Metadata.Entry {

    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public EventMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }
}
