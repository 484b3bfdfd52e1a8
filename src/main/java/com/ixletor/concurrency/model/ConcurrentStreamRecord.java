/*
 * Device record holding a property map and a timestamp. Identity rests on deviceId alone, so
 * equals, hashCode and toString all ignore properties and timestamp.
 */
package com.ixletor.concurrency.model;

import com.google.gson.annotations.SerializedName;
import com.ixletor.concurrency.hidden.model.JSONSerializerNames;
import com.ixletor.core.config.exposed.annotation.Exposed;

import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class ConcurrentStreamRecord {

	@Exposed
	@SerializedName(JSONSerializerNames.REQUEST_DEVICE_ID)
	private String deviceId;

	@Exposed
	@SerializedName(JSONSerializerNames.REQUEST_PROPERTIES)
	private Map<String, String> properties;

	private long timestamp;

	public final String getDeviceId() {
		return deviceId;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final Map<String, String> getProperties() {
		return properties;
	}

	/**
	 * Keeps the caller's map reference as it is, and getProperties returns that same reference, so
	 * changes made on either side are shared.
	 */
	public final void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ConcurrentStreamRecord that = (ConcurrentStreamRecord) o;
		// Two records for the same device are equal even when their properties or timestamps
		// differ, so a HashSet keeps only the first one. Changing deviceId while a record sits in
		// a hashed collection makes lookups miss it.
		return new EqualsBuilder().append(this.deviceId, that.deviceId)
				.isEquals();
	}

	@Override
	public final int hashCode() {
		return new HashCodeBuilder(17, 37).append(deviceId).toHashCode();
	}

	@Override
	public final String toString() {
		return "ConcurrentStreamRecord{"
				+ "deviceId='" + deviceId + '\''
				+ '}';
	}
}
