/*
 * A commons-lang ToStringBuilder style with three changes. It prints short class names. It leaves
 * out fields whose value or array is null. It writes field names made of "m" plus an uppercase
 * letter without the "m" and with the next letter lowercased.
 */
package com.ixletor.core.config.exposed.logging;

import org.apache.commons.lang3.builder.StandardToStringStyle;

public class ShortToStringStyle extends StandardToStringStyle {

	public ShortToStringStyle() {
		super();
		this.setUseShortClassName(true);
	}

	/**
	 * Overridden so we can exclude null values.
	 */
	@Override
	public void append(final StringBuffer buffer, final String fieldName,
			final Object value, final Boolean fullDetail) {
		if (value != null) {
			super.append(buffer, fieldName, value, fullDetail);
		}
	}

	/**
	 * Overridden so we can exclude null arrays.
	 */
	@Override
	public void append(final StringBuffer buffer, final String fieldName,
			final Object[] value, final Boolean fullDetail) {
		if (value != null) {
			super.append(buffer, fieldName, value, fullDetail);
		}
	}

	/**
	 * Override to strip the "m" prefix.
	 */
	@Override
	protected void appendFieldStart(final StringBuffer buffer,
			final String fieldName) {
		super.appendFieldStart(buffer, this.removeMPrefix(fieldName));
	}

	/**
	 * Examples: "mFooBar" becomes "fooBar" and "mX" becomes "x". "mode" stays unchanged because
	 * its second letter is lowercase, and "m" stays unchanged because it is shorter than two
	 * characters. A null name is returned as null.
	 */
	private String removeMPrefix(final String fieldName) {
		if (fieldName != null) {
			if (fieldName.length() >= 2 && fieldName.startsWith("m")
					&& Character.isUpperCase(fieldName.charAt(1))) {
				return fieldName.substring(1, 2).toLowerCase()
						+ fieldName.substring(2);
			}
		}
		return fieldName;
	}
}
