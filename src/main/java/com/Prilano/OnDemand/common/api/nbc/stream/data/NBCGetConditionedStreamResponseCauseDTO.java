/*
 * Read-only view of an error cause: developer message, video, mcp and anvack.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data;

public interface NBCGetConditionedStreamResponseCauseDTO {
    public String getDevMsg();

    public String getVideo();

    public String getMcp();

    public String getAnvack();
}
