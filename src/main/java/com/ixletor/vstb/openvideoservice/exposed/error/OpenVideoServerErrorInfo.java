package com.ixletor.vstb.openvideoservice.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.ServerErrorInfo;

/**
 * Describes an error that is returned from the OpenVideo server.
 */
public class OpenVideoServerErrorInfo extends ServerErrorInfo {
    /**
     * Error response code that corresponds the set of error that can
     * be returned by the OpenVideo server.
     * <p/>
     * For more information see {@link OpenVideoServerResponseCode}.
     */
    private OpenVideoServerResponseCode mResponseCode;

    /**
     * Gets the raw (XML/HTML format) response message that is returned by the server.
     */
    private String mResponse;

    /**
     * Parcel creator to create OpenVideoServerErrorInfo objects from a parcel.
     */
    public static final Parcelable.Creator<OpenVideoServerErrorInfo> CREATOR = new Parcelable.Creator<OpenVideoServerErrorInfo>() {
        // Android requires a public static CREATOR to rebuild this type from a Parcel.
        public OpenVideoServerErrorInfo createFromParcel(final Parcel in) {
            return new OpenVideoServerErrorInfo(in);
        }

        public OpenVideoServerErrorInfo[] newArray(final int size) {
            return new OpenVideoServerErrorInfo[size];
        }
    };

    /**
     * Constructs a new OpenVideoServerErrorInfo object with the specified domain and error code.
     *
     * @param domain    Domain that the OpenVideoServerErrorInfo error belongs to.
     * @param errorCode The specific error code.
     */
    private OpenVideoServerErrorInfo(final String domain, final int errorCode) {
        super(domain, errorCode);

    }

    /**
     * Constructs a new OpenVideoServerErrorInfo object with the given Parcel.
     *
     * @param in Parcel to use as an OpenVideoServerErrorInfo object.
     */
    protected OpenVideoServerErrorInfo(final Parcel in) {
        super(in);
        // Reads must follow the order of writeToParcel: superclass fields, then the response code
        // name, then the raw response. valueOf throws if the stored name does not match a
        // constant.
        mResponseCode = OpenVideoServerResponseCode.valueOf(in.readString());
        mResponse = in.readString();
    }

    /**
     * Writes the current object to the given Parcel.
     *
     * @param dest  Parcel to write to.
     * @param flags Additional flags of how the object should be written.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // The code is stored by name, not by value. name() needs a non-null code, which the
        // Builder always sets. The response may be null.
        dest.writeString(mResponseCode.name());
        dest.writeString(mResponse);
    }

    /**
     * Gets the response code associated to this OpenVideoServerErrorInfo object.
     * This helps identify the specific error.
     *
     * @return Response code for this OpenVideoServerErrorInfo object.
     */
    public OpenVideoServerResponseCode getResponseCode() {
        return mResponseCode;
    }

    /**
     * Gets the response string entitled to this OpenVideoServerErrorInfo object.
     *
     * @return Response string for this OpenVideoServerErrorInfo object.
     */
    public String getResponse() {
        return mResponse;
    }

    /**
     * Builder class to build an OpenVideoServerErrorInfo object.
     */

    public static class Builder extends ErrorInfo.GenericBuilder<OpenVideoServerErrorInfo, Builder> {
        /**
         * Error response code to use for the builder.
         */
        private OpenVideoServerResponseCode mResponseCode;
        /**
         * Full response string describing the error.
         */
        private String mResponse;

        /**
         * Constructs a new OpenVideoServerErrorInfo builder object with the specified error code.
         * This set up the error domain and code as well as an initial description of the error.
         *
         * @param responseCode OpenVideoServerResponseCode object describing this error.
         */
        public Builder(final OpenVideoServerResponseCode responseCode) {
            // The response code's value becomes the error code, and its description seeds
            // mErrorDescription so that later descriptions can append it. A null responseCode
            // throws NullPointerException.
            super(responseCode.getValue());
            mResponseCode = responseCode;
            mErrorDescription = responseCode.getDescription();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Builder setErrorDescription(final String errorDescription) {
            // Appends the code's description in parentheses with no space. For example, "Login
            // failed" with QPOV_RESPONSE_ROAMING gives "Login failed(The user is roaming and no
            // permission is allowed for current operation)".
            return super.setErrorDescription(errorDescription + "(" + mErrorDescription + ")");
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Builder setErrorDescription(final String errorDescription, final String... formatArgs) {
            // Adds the same suffix as above. The formatArgs are applied to the combined string.
            return super.setErrorDescription(errorDescription + "(" + mErrorDescription + ")", formatArgs);
        }


        /**
         * Sets the full response in human readable format (XML or HTML)
         * that was returned from the OpenVideo server.
         *
         * @param response Human readable format error returned from the server.
         * @return This Builder object so methods can be chained together.
         */
        public Builder setResponse(final String response) {
            mResponse = response;
            return this;
        }

        /**
         * Creates the OpenVideoServerErrorInfo instance based on several parameters specified using this
         * builder class.
         *
         * @return Constructed OpenVideoServerErrorInfo instance using this builder class.
         */
        @Override
        protected OpenVideoServerErrorInfo createInstance() {
            // Builder state is copied straight into the instance because the constructor only
            // takes the domain and the code.
            final OpenVideoServerErrorInfo instance = new OpenVideoServerErrorInfo(mDomain, mErrorCode);
            instance.mResponseCode = mResponseCode;
            instance.mResponse = mResponse;
            return instance;
        }

    }

}
