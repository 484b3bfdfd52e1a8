/*
 * Server-side error for stream concurrency, a ServerErrorInfo built from a raw integer code rather
 * than an enum and placed under the com.ixletor.streams domain. The Builder hands the integer to
 * the public constructor, and CREATOR restores instances from a Parcel.
 */
package com.ixletor.concurrency.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.ServerErrorInfo;

public class StreamConcurrencyServerError extends ServerErrorInfo
{
    /**
     * Static
     */
    public static final Parcelable.Creator<StreamConcurrencyServerError> CREATOR = new Parcelable.Creator<StreamConcurrencyServerError>()
    {
        public final StreamConcurrencyServerError createFromParcel(Parcel in)
        {
            return new StreamConcurrencyServerError(in);
        }

        public final StreamConcurrencyServerError[] newArray(int size)
        {
            return new StreamConcurrencyServerError[size];
        }
    };

    /**
     * Builder
     */
    public static class Builder extends ErrorInfo.GenericBuilder<StreamConcurrencyServerError, Builder>
    {
        /**
         * Accepts any integer, so codes reported by the server need not appear in
         * StreamConcurrencyErrorCode.
         */
        public Builder(int errorCode)
        {
            super(errorCode);
        }

        @Override
        protected StreamConcurrencyServerError createInstance()
        {
            return new StreamConcurrencyServerError(mErrorCode);
        }
    }

    /**
     * Constructors
     */
    public StreamConcurrencyServerError(int errorCode)
    {
        super(StreamConcurrencyErrorCode.DOMAIN, errorCode);
    }

    /**
     * Protected, unlike the private Parcel constructors of the other error types, so subclasses
     * can restore themselves through it.
     */
    protected StreamConcurrencyServerError(Parcel in)
    {
        super(in);
    }
}
