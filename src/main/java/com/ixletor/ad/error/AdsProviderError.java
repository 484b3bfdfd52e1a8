/*
 * Error record for ads provider failures, built from an AdsProviderErrorCode and able to travel
 * through an Android Parcel. Public code gets instances through the Builder or the CREATOR, since
 * the code-only and Parcel constructors are private.
 */
package com.ixletor.ad.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.core.config.exposed.error.ErrorInfo;

@Exposed
public class AdsProviderError extends ErrorInfo
{
    /**
     * Required by Parcelable; rebuilds an instance through the private Parcel constructor, so any
     * field written by ErrorInfo must be read back in the same order there.
     */
    public static final Parcelable.Creator<AdsProviderError> CREATOR = new Parcelable.Creator<AdsProviderError>()
    {
        @Override
        public final AdsProviderError createFromParcel( final Parcel inParcel )
        {
            return new AdsProviderError( inParcel );
        }
 
        @Override
        public final AdsProviderError[] newArray( final int inSize )
        {
            return new AdsProviderError[inSize];
        }
    };

    private AdsProviderError(final int errorCode)
    {
        super(AdsProviderErrorCode.DOMAIN, errorCode);
    }

    /**
     * Lets subclasses choose a domain other than the one AdsProviderErrorCode provides.
     */
    protected AdsProviderError(final String domain, final int errorCode)
    {
        super(domain, errorCode);
    }

    private AdsProviderError(final Parcel parcel)
    {
        super(parcel);
    }

    @Exposed
    public static class Builder extends ErrorInfo.GenericBuilder<AdsProviderError, Builder>
    {

        public Builder(final AdsProviderErrorCode errorCode)
        {
            super(errorCode);
        }

        @Override
        protected AdsProviderError createInstance()
        {
            // Uses only the numeric code, so the built error always carries
            // AdsProviderErrorCode.DOMAIN.
            return new AdsProviderError(mErrorCode);
        }

    }

}
