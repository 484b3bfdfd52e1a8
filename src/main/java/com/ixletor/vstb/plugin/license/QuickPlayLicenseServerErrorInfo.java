package com.ixletor.vstb.plugin.license;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.ServerErrorInfo;

/**
 * Error class for proxy license server errors.
 * 
 */
public class QuickPlayLicenseServerErrorInfo extends ServerErrorInfo {

	/**
	 * Every instance made by Builder carries this domain, which separates these errors from other
	 * ServerErrorInfo domains.
	 */
	private final static String DOMAIN = "com.ixletor.error.server.proxylicense";

	/**
	 * Parcelable implementation
	 */
	public static final Parcelable.Creator<ServerErrorInfo> CREATOR = new Parcelable.Creator<ServerErrorInfo>() {

		// The Creator is typed for ServerErrorInfo but always produces this subclass.
		@Override
		public QuickPlayLicenseServerErrorInfo createFromParcel(Parcel in) {
			return new QuickPlayLicenseServerErrorInfo(in);
		}

		@Override
		public QuickPlayLicenseServerErrorInfo[] newArray(int size) {
			return new QuickPlayLicenseServerErrorInfo[size];
		}
	};

	/** Server response responsible for this error */
	private String serverResponse;

	/** The Url used to reach the License Server */
	private String requestUrl;

	/** @return The url string used to reach the License Server. */
	public String getRequestUrl() {
		return requestUrl;
	}

	/**
	 * Return the serverResponse received from the server
	 * 
	 * @return the server response string
	 */
	public String getServerResponse() {
		return serverResponse;
	}

	/**
	 * Creates a new {@link QuickPlayLicenseServerErrorInfo}.
	 * 
	 * @param errorDomain domain of the error
	 * @param errorCode code of the error
	 */
	private QuickPlayLicenseServerErrorInfo(String errorDomain, int errorCode) {
		// Private, so instances come only from Builder or from a Parcel.
		super(errorDomain, errorCode);
	}

	protected QuickPlayLicenseServerErrorInfo(Parcel parcelIn) {
		super(parcelIn);

		// The read order must match writeToParcel: superclass fields, then the response, then the
		// URL.
		this.serverResponse = parcelIn.readString();
		this.requestUrl = parcelIn.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// A null is written as "", so after a round trip through a Parcel a missing value reads
		// back as an empty string, not null.
		dest.writeString(serverResponse == null ? "" : serverResponse);
		dest.writeString(requestUrl == null ? "" : requestUrl);
	}

	/**
	 * A builder used to build {@link QuickPlayLicenseServerErrorInfo} objects.
	 */
	public static class Builder extends ErrorInfo.GenericBuilder<QuickPlayLicenseServerErrorInfo, Builder> {

		private String response, requestUrl;

		/**
		 * Builds a new {@link QuickPlayLicenseServerErrorInfo} with the given data.
		 * 
		 * @param errorCode Error code
		 */
		public Builder(int errorCode) {
			super(DOMAIN, errorCode);
		}

		/**
		 * Sets the serverResponse sent by the server which caused the error.
		 * 
		 * @param response String from the server
		 * @return The builder
		 */
		public Builder setResponse(String response) {
			this.response = response;
			return this;
		}

		/**
		 * Sets the request Url.
		 * 
		 * @param requestUrl request Url
		 * @return The builder
		 */
		public Builder setRequestUrl(String requestUrl) {
			this.requestUrl = requestUrl;
			return this;
		}

		@Override
		protected QuickPlayLicenseServerErrorInfo createInstance() {
			// mDomain and mErrorCode come from GenericBuilder. The response and the URL are copied
			// as set and may be null.
			QuickPlayLicenseServerErrorInfo errorInfo = new QuickPlayLicenseServerErrorInfo(mDomain, mErrorCode);
			errorInfo.serverResponse = response;
			errorInfo.requestUrl = requestUrl;

			return errorInfo;
		}
	}
}
