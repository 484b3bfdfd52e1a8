/*
 * Read-only view of an error payload: its code, user message, type and cause.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data;

public interface NBCGetConditionedStreamExceptionResponseDTO {
    public int getCode();

    public String getUserMsg();

    public String getType();

    public NBCGetConditionedStreamResponseCauseDTO getCause();
}
