/*
 * Gson-mapped status block of a response, holding message, code and errors text. Values are set
 * either through plain setters or through the with* methods, which change this same instance and
 * return it so calls chain, as in new Status().withStatus(c).withMessage(m). The class is final,
 * so the getClass check in equals can only match another Status.
 */
package com.ixletor.concurrency.hidden.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixletor.concurrency.hidden.model.JSONSerializerNames;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class Status {

	@SerializedName(JSONSerializerNames.RESPONSE_MESSAGE)
	@Expose
    private String message;

    /**
     * The Java field is named status, but its JSON key is "code", the same key string used for an
     * error entry's code.
     */
    @SerializedName(JSONSerializerNames.RESPONSE_CODE)
	@Expose
    private String status;

    @SerializedName(JSONSerializerNames.RESPONSE_ERRORS)
	@Expose
    private String errors;

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final Status withMessage(String message) {
        this.message = message;
        return this;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final Status withStatus(String status) {
        this.status = status;
        return this;
    }

    public final String getErrors() {
        return errors;
    }

    public final void setErrors(String errors) {
        this.errors = errors;
    }

	@Override
	public final boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		Status status1 = (Status) o;
		return new EqualsBuilder().append(message, status1.message)
				       .append(status, status1.status)
				       .append(errors, status1.errors)
				       .isEquals();
	}

	@Override
	public final int hashCode() {
		return new HashCodeBuilder(17, 37).append(message)
				                .append(status)
				                .append(errors)
				                .toHashCode();
	}

	/**
	 * Prints the Java field name status rather than the JSON key "code", and a null field appears
	 * as 'null' inside quotes.
	 */
	@Override
	public final String toString() {
		return "Status{"
				+ "message='" + message + '\''
				+ ", status='" + status + '\''
				+ ", errors='" + errors + '\''
				+ '}';
	}
}
