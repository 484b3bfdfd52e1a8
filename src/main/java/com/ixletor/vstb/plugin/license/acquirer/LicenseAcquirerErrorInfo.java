/*
 * Error info for the license acquirer domain. It can be written to an Android Parcel and rebuilt
 * from one through CREATOR. Builder creates instances with the acquirer domain string and the code
 * it is given.
 */
package com.ixletor.vstb.plugin.license.acquirer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

public class LicenseAcquirerErrorInfo extends ErrorInfo
{
	/**
	 * Rebuilds instances through the protected Parcel constructor, which hands the reading to
	 * ErrorInfo.
	 */
	public static final Parcelable.Creator<LicenseAcquirerErrorInfo>		CREATOR				= new Parcelable.Creator<LicenseAcquirerErrorInfo>()
																				{
			@Override
			public final LicenseAcquirerErrorInfo createFromParcel(Parcel pIn)
			{
				return new LicenseAcquirerErrorInfo(pIn);
			}
	
			@Override
			public final LicenseAcquirerErrorInfo[] newArray(int pSize)
			{
				return new LicenseAcquirerErrorInfo[pSize];
			}
																				};

	private static final String	DOMAIN	= "com.ixletor.vstb.plugin.license.acquirer";
	
	private LicenseAcquirerErrorInfo(final int errorCode)
	{
		super(DOMAIN, errorCode);
	}

	protected LicenseAcquirerErrorInfo(final String pDomain, final int pCode)
	{
		super(pDomain, pCode);
	}

	protected LicenseAcquirerErrorInfo(Parcel pIn)
	{
		super(pIn);
	}
	
	/**
	 * createInstance passes the domain and code held by the base builder to the protected
	 * constructor.
	 */
	static public class Builder extends ErrorInfo.GenericBuilder<LicenseAcquirerErrorInfo, Builder>
	{
		public Builder(final int errorCode)
		{
			super(DOMAIN, errorCode);
		}

		@Override
		protected LicenseAcquirerErrorInfo createInstance()
		{
			return new LicenseAcquirerErrorInfo(mDomain, mErrorCode);
		}
	}
}
