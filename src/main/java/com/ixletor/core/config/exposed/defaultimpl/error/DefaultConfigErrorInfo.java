/*
 * Concrete ErrorInfo for the default configuration that can be written to and rebuilt from an
 * Android Parcel. Both constructors are private, so callers get instances only through the nested
 * Builder or CREATOR. The Builder takes a DefaultConfigErrorCode and lets the generic parent
 * builder hold its domain and code. The parent then calls createInstance to construct the object,
 * while CREATOR rebuilds one through the parent's Parcel constructor.
 */
package com.ixletor.core.config.exposed.defaultimpl.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public class DefaultConfigErrorInfo extends ErrorInfo {
    public static final Parcelable.Creator<DefaultConfigErrorInfo> CREATOR = new Parcelable.Creator<DefaultConfigErrorInfo>() {
        @Override
        public DefaultConfigErrorInfo createFromParcel(
                Parcel in) {
            return new DefaultConfigErrorInfo(in);
        }

        @Override
        public DefaultConfigErrorInfo[] newArray(int size) {
            return new DefaultConfigErrorInfo[size];
        }
    };

    private DefaultConfigErrorInfo(String domain, int errorCode) {
        super(domain, errorCode);
    }

    private DefaultConfigErrorInfo(Parcel in) {
        super(in);
    }

    public static class Builder extends
                                ErrorInfo.GenericBuilder<DefaultConfigErrorInfo, DefaultConfigErrorInfo.Builder> {

        public Builder(DefaultConfigErrorCode arg) {
            super(arg);
        }

        @Override
        protected DefaultConfigErrorInfo createInstance() {
            return new DefaultConfigErrorInfo(this.mDomain, this.mErrorCode);
        }
    }
}
