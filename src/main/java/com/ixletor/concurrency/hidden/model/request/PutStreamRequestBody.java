package com.ixletor.concurrency.hidden.model.request;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;
import com.ixletor.concurrency.hidden.model.JSONSerializerNames;

import org.apache.commons.lang3.builder.b_2;

/**
 * Same keys as the post body but without contentId and offset.
 */
public class PutStreamRequestBody {

    @c_2(a = JSONSerializerNames.REQUEST_DEVICE_ID)
    @a_2
    private String deviceId;

    @c_2(a = JSONSerializerNames.REQUEST_PROPERTIES)
    @a_2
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
        // Equality covers only properties and deviceId.
        PutStreamRequestBody that = (PutStreamRequestBody) o;
        org.apache.commons.lang3.builder.a_2 builder = new org.apache.commons.lang3.builder.a_2();
        return builder.a(properties, that.properties).a(deviceId, that.deviceId)
                .a;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. Keep them in step.
        return new b_2(17, 37).a(properties).a(deviceId).a;
    }
}
