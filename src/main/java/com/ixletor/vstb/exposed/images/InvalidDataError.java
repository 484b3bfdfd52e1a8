/*
 * Error delivered when downloaded image bytes cannot be decoded into a bitmap, with error code -1
 * and a fixed description.
 */
package com.ixletor.vstb.exposed.images;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

class InvalidDataError extends ErrorInfo {

	public InvalidDataError() {
		super(-1);
	}
	
	@Override
	public String getErrorDescription() {
		return "Invalid data error.";
	}
	
    /**
     * Parcelable constructor.
     */
	private InvalidDataError(Parcel source) {
		super(source);
	}

	/**
	 * Part of the {@link Parcelable} implementation.
	 */
	@SuppressWarnings("hiding")
	public static final Parcelable.Creator<InvalidDataError> CREATOR = new Parcelable.Creator<InvalidDataError>() {
		// Android requires this public static CREATOR field to rebuild the error from a Parcel.
		public InvalidDataError createFromParcel(Parcel in) {
			return new InvalidDataError(in);
		}

		public InvalidDataError[] newArray(int size) {
			return new InvalidDataError[size];
		}
	};

	
}
