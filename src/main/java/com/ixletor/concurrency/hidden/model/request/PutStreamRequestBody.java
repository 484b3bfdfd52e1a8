/*
 * Gson-mapped body for a stream PUT that carries only a device id and properties text, with no
 * content id or offset. Equality and hashing use exactly these two fields.
 */
package com.ixletor.concurrency.hidden.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixletor.concurrency.hidden.model.JSONSerializerNames;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PutStreamRequestBody {

    @SerializedName(JSONSerializerNames.REQUEST_DEVICE_ID)
    @Expose
    private String deviceId;

    @SerializedName(JSONSerializerNames.REQUEST_PROPERTIES)
    @Expose
    private String properties;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PutStreamRequestBody that = (PutStreamRequestBody) o;
        EqualsBuilder builder = new EqualsBuilder();
        return builder.append(properties, that.properties).append(deviceId, that.deviceId)
                .isEquals();
    }

    /**
     * Uses the same two fields as equals, so two bodies with matching properties and deviceId
     * always produce the same hash code.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(properties).append(deviceId).toHashCode();
    }
}
