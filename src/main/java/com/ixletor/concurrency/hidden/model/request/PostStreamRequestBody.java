/*
 * Gson-mapped body for a stream POST, carrying a device id, a content id, an offset and properties
 * text. equals and hashCode both cover all four fields, so instances work as value keys in hashed
 * collections.
 */
package com.ixletor.concurrency.hidden.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixletor.concurrency.hidden.model.JSONSerializerNames;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PostStreamRequestBody {

    @SerializedName(JSONSerializerNames.REQUEST_DEVICE_ID)
    @Expose
    private String deviceId;

    @SerializedName(JSONSerializerNames.REQUEST_CONTENT_ID)
    @Expose
    private String contentId;

    /**
     * A primitive long, so a JSON body that omits "offset" leaves it at 0 rather than null; an
     * absent offset and an explicit 0 look the same.
     */
    @SerializedName(JSONSerializerNames.REQUEST_OFFSET)
    @Expose
    private long offset;

    /**
     * Held as a single String here, while ConcurrentStreamRecord maps the same "properties" key to
     * a Map<String, String>.
     */
    @SerializedName(JSONSerializerNames.REQUEST_PROPERTIES)
    @Expose
    private String properties;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PostStreamRequestBody that = (PostStreamRequestBody) o;
        return new EqualsBuilder().append(offset, that.offset).append(deviceId, that.deviceId)
                .append(contentId, that.contentId).append(properties, that.properties)
                .isEquals();
    }

    /**
     * Uses the same four fields and values as equals, so equal bodies always hash alike; the
     * append order differs from equals, which does not affect the result of either method.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(deviceId).append(contentId).append(offset).append(properties).toHashCode();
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
