package com.ixletor.concurrency.hidden.model.response;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;
import com.ixletor.concurrency.hidden.model.JSONSerializerNames;

import org.apache.commons.lang3.builder.b_2;

/**
 * The status field carries the value under the "code" key, not a key named status.
 */
public final class Status {

	@c_2(a = JSONSerializerNames.RESPONSE_MESSAGE)
	@a_2
    private String message;

    @c_2(a = JSONSerializerNames.RESPONSE_CODE)
	@a_2
    private String status;

    @c_2(a = JSONSerializerNames.RESPONSE_ERRORS)
	@a_2
    private String errors;

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * Changes this instance and returns it, so chained calls all act on one object.
     */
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

    /**
     * Like withMessage, this sets the field in place and returns this instance.
     */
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
		// Instances of other classes are never equal, even with matching fields.
		if (o == null || getClass() != o.getClass())
			return false;
		Status status1 = (Status) o;
		return new org.apache.commons.lang3.builder.a_2().a(message, status1.message)
				       .a(status, status1.status)
				       .a(errors, status1.errors)
				       .a;
	}

	/**
	 * Covers message, status and errors, the same as equals.
	 */
	@Override
	public final int hashCode() {
		return new b_2(17, 37).a(message)
				                .a(status)
				                .a(errors)
				                .a;
	}

	@Override
	public final String toString() {
		// Null fields print as the text null inside the quotes.
		return "Status{"
				+ "message='" + message + '\''
				+ ", status='" + status + '\''
				+ ", errors='" + errors + '\''
				+ '}';
	}
}
