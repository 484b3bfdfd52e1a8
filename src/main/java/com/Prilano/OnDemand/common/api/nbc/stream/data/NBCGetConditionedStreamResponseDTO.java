/*
 * Read-only view of a stream response: url, error code and message, and exception.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data;

public interface NBCGetConditionedStreamResponseDTO {
    public String getUrl();

    public int getErrorCode();

    public String getErrorMessage();

    public NBCGetConditionedStreamExceptionResponseDTO getException();
}
