package com.ixletor.concurrency.hidden.model.request;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;
import com.ixletor.concurrency.hidden.model.JSONSerializerNames;

import org.apache.commons.lang3.builder.b_2;

/**
 * Body sent with the deviceId, contentId, offset and properties keys. Here properties is a single
 * String, not a map.
 */
public class PostStreamRequestBody {

    @c_2(a = JSONSerializerNames.REQUEST_DEVICE_ID)
    @a_2
    private String deviceId;

    @c_2(a = JSONSerializerNames.REQUEST_CONTENT_ID)
    @a_2
    private String contentId;

    @c_2(a = JSONSerializerNames.REQUEST_OFFSET)
    @a_2
    private long offset;

    @c_2(a = JSONSerializerNames.REQUEST_PROPERTIES)
    @a_2
    private String properties;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Matching on getClass means a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass())
            return false;
        PostStreamRequestBody that = (PostStreamRequestBody) o;
        return new org.apache.commons.lang3.builder.a_2().a(offset, that.offset).a(deviceId, that.deviceId)
                .a(contentId, that.contentId).a(properties, that.properties)
                .a;
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals. Keep both lists in step when a field is
        // added, or equal bodies may hash differently.
        return new b_2(17, 37).a(deviceId).a(contentId).a(offset).a(properties).a;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }
}
