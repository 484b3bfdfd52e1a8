package com.ixletor.core.config.exposed.error;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An {@link ErrorInfo} for errors in the server error domain.
 */
@SuppressWarnings({"javadoc", "serial"})
public class ServerErrorInfo extends ErrorInfo {
    /**
     * This class is used for creating new instances of {@link ServerErrorInfo} class from a parcel.
     * 
     */
    public final static Parcelable.Creator<ServerErrorInfo> CREATOR = new Parcelable.Creator<ServerErrorInfo>() {

        // Rebuilds the instance through the parcel constructor, so the read order is whatever
        // ErrorInfo(Parcel) expects.
        public final ServerErrorInfo createFromParcel(final Parcel in) {
            return new ServerErrorInfo(in);
        }

        public final ServerErrorInfo[] newArray(final int size) {
            return new ServerErrorInfo[size];
        }

    };

    // Server domain used by the private int constructor only; the public constructors take or read
    // the domain instead.
    public static final String SERVER_ERROR_DOMAIN = "com.ixletor.error.server";

    /**
     * Constructor for building a {@link ServerErrorInfo} in the server error domain with the given <code>errorCode</code>.
     * 
     * @param errorCode
     */
    private ServerErrorInfo(final int errorCode) {
        // Pins the domain to SERVER_ERROR_DOMAIN, so only the error code varies.
        super(SERVER_ERROR_DOMAIN, errorCode);
    }

    /**
     * Constructor for building a custom {@link ErrorInfo}. The <code>errorDomain</code> and <code>errorCode</code> should be
     * properly established based on the application use case. See {@link ErrorInfo} documentation for more details.
     * 
     * @param errorDomain
     *            the domain of the error
     * @param errorCode
     *            the code of the error
     */
    public ServerErrorInfo(final String errorDomain, final int errorCode) {
        // The domain is taken as given and not checked, so it may differ from SERVER_ERROR_DOMAIN.
        super(errorDomain, errorCode);

    }

    /**
     * Constructor for building an {@link ErrorInfo} instance from a parcel.
     * 
     * @param source
     *            the parcel source
     */
    public ServerErrorInfo(final Parcel source) {
        super(source);
    }

}
