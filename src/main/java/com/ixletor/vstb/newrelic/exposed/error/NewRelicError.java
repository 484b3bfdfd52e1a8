/*
 * Error type for New Relic reporting, built on ErrorInfo. Builder takes a NewRelicErrorCode, and
 * its createInstance passes the inherited mErrorCode to the private constructor, which fixes the
 * domain to NewRelicErrorCode.DOMAIN. The protected constructor lets subclasses choose another
 * domain, and CREATOR rebuilds instances from a Parcel.
 */
package com.ixletor.vstb.newrelic.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Using in building new reporting error
 */
public class NewRelicError extends ErrorInfo {

    private NewRelicError(int errorCode) {
        super(NewRelicErrorCode.DOMAIN, errorCode);
    }

    protected NewRelicError(String domain, int errorCode) {
        super(domain, errorCode);
    }

    private NewRelicError(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<NewRelicError> CREATOR
            = new Parcelable.Creator<NewRelicError>() {
        public NewRelicError createFromParcel(Parcel in) {
            return new NewRelicError(in);
        }

        public NewRelicError[] newArray(int size) {
            return new NewRelicError[size];
        }
    };

    public static class Builder extends ErrorInfo.GenericBuilder<NewRelicError, Builder> {

        public Builder(NewRelicErrorCode errorCode) {
            super(errorCode);
        }

        @Override
        protected NewRelicError createInstance() {
            return new NewRelicError(mErrorCode);
        }
    }
}
