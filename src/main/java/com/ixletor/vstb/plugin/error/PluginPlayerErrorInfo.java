package com.ixletor.vstb.plugin.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Error class returned by the Plugins for errors in the internal player.
 * 
 */
public class PluginPlayerErrorInfo extends PluginErrorInfo {

	/**
	 * Parcelable implementation
	 */
	public static final Parcelable.Creator<PluginPlayerErrorInfo> CREATOR = new Parcelable.Creator<PluginPlayerErrorInfo>() {

		@Override
		public PluginPlayerErrorInfo createFromParcel(Parcel in) {
			return new PluginPlayerErrorInfo(in);
		}

		@Override
		public PluginPlayerErrorInfo[] newArray(int size) {
			return new PluginPlayerErrorInfo[size];
		}
	};

	private final PluginPlayerErrorCode errorCode;

	/**
	 * Creates a new instance with the given error code.
	 * 
	 * @param errorCode Error code
	 */
	protected PluginPlayerErrorInfo(PluginPlayerErrorCode errorCode) {
		super(errorCode);

		this.errorCode = errorCode;
	}

	public PluginPlayerErrorCode getPluginPlayerErrorCode() {
		return errorCode;
	}

	/**
	 * Parcelable ctor
	 * 
	 * @param parcelIn Parcelable to extract values from
	 */
	protected PluginPlayerErrorInfo(Parcel parcelIn) {
		super(parcelIn);

		// Fallback used when the parcel string is null or names no constant of
		// PluginPlayerErrorCode, since valueOf throws for both. An unreadable code is logged and
		// never fails unparceling.
		PluginPlayerErrorCode errorCode = PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR;
		try {
			errorCode = PluginPlayerErrorCode.valueOf(parcelIn.readString());
		} catch (Exception e) {
			CoreManager.aLog().w("Failed to parse Error Code", e);
		}

		this.errorCode = errorCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// Written after the superclass fields. The Parcel constructor reads the code in the same
		// order, so both must change together.
		dest.writeString(errorCode.name());
	}

	/**
	 * Builder class for building a PluginPlayerErrorInfo.
	 */
	public static class Builder extends GenericBuilder<PluginPlayerErrorInfo, Builder> {

		private final PluginPlayerErrorCode errorCode;

		/**
		 * Creates a builder
		 * 
		 * @param errorCode Player error code
		 */
		public Builder(PluginPlayerErrorCode errorCode) {
			super(errorCode);
			this.errorCode = errorCode;
		}

		@Override
		protected PluginPlayerErrorInfo createInstance() {
			return new PluginPlayerErrorInfo(errorCode);
		}
	}

	public static abstract class PairBuilder<E extends ErrorInfo, B extends PairBuilder<E, B>> extends
			GenericBuilder<E, B> {

		public PairBuilder(ErrorCode errorCode) {
			super(errorCode);
		}

		/**
		 * Builds this builder's error first and nests it as the internal error of a new player
		 * error with the given code and description.
		 */
		public PluginPlayerErrorInfo build(PluginPlayerErrorCode errorCode, String errorDescription) {
			Builder builder = new Builder(errorCode);
			builder.setErrorDescription(errorDescription);
			builder.setInternalError(build());

			return builder.build();
		}

	}
}
