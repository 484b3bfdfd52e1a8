/*
 * Error type for stream concurrency failures, created from a StreamConcurrencyErrorCode through
 * its Builder or restored from a Parcel through CREATOR. The Builder passes only the integer code
 * on, and the private constructor attaches the com.ixletor.streams domain. So every built error
 * carries that domain regardless of which enum constant produced it.
 */
package com.ixletor.concurrency.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public class StreamConcurrencyError extends ErrorInfo
{
    /**
     * Static
     */
    public static final Parcelable.Creator<StreamConcurrencyError> CREATOR = new Parcelable.Creator<StreamConcurrencyError>()
    {
        public final StreamConcurrencyError createFromParcel(Parcel in)
        {
            return new StreamConcurrencyError(in);
        }

        public final StreamConcurrencyError[] newArray(int size)
        {
            return new StreamConcurrencyError[size];
        }
    };

    /**
     * Builder
     */
    public static class Builder extends ErrorInfo.GenericBuilder<StreamConcurrencyError, Builder>
    {
        public Builder(StreamConcurrencyErrorCode errorCode)
        {
            super(errorCode);
        }

        @Override
        protected StreamConcurrencyError createInstance()
        {
            return new StreamConcurrencyError(mErrorCode);
        }
    }

    /**
     * Constructors
     */
    protected StreamConcurrencyError(String domain, int errorCode)
    {
        super(domain, errorCode);
    }

    private StreamConcurrencyError(int errorCode)
    {
        super(StreamConcurrencyErrorCode.DOMAIN, errorCode);
    }

    private StreamConcurrencyError(Parcel in)
    {
        super(in);
    }
}
