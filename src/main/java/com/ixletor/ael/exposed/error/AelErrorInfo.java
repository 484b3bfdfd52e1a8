/*
 * Error type for the AEL layer, created through its Builder from an AelErrorCode or rebuilt from a
 * Parcel through CREATOR. The Builder passes the code it was given to the protected constructor,
 * so a built error carries an AelErrorCode and reports the AelErrorInfo class name as its domain.
 */
package com.ixletor.ael.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * AEL exposed class - captures various errors in the AEL layer.
 */
public class AelErrorInfo extends ErrorInfo
{
    /**
     * Constants
     */
    public static String DOMAIN = AelErrorInfo.class.getName();

    /**
     * Android uses this to recreate instances from a Parcel, and it is the only way to reach the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<AelErrorInfo> CREATOR = new Parcelable.Creator<AelErrorInfo>()
    {
        public final AelErrorInfo createFromParcel(Parcel in)
        {
            return new AelErrorInfo(in);
        }

        public final AelErrorInfo[] newArray(int size)
        {
            return new AelErrorInfo[size];
        }
    };

    /**
     * Builder
     */
    public static class Builder extends GenericBuilder<AelErrorInfo, Builder>
    {
        public Builder(AelErrorCode errorCode)
        {
            super(errorCode);
        }

        @Override
        protected AelErrorInfo createInstance()
        {
            return new AelErrorInfo((AelErrorCode) mErrorCodeObject);
        }
    }

    /**
     * Constructors
     */

    protected AelErrorInfo(AelErrorCode errorCode)
    {
        super(errorCode);
    }

    private AelErrorInfo(Parcel in)
    {
        super(in);
    }
}
