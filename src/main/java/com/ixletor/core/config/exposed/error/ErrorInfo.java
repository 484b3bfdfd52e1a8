package com.ixletor.core.config.exposed.error;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ShortToStringStyle;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.exception.ExceptionUtils;

public class ErrorInfo implements Parcelable
{
    public static final String DEFAULT_ERROR_DOMAIN = "com.ixletor.error.general";
    public static final String URL_CONTEXT_KEY = "url";
    public static final String NETWORK_REQUEST_CONTEXT_KEY = "networkRequest";
    public static final String NETWORK_RESPONSE_CONTEXT_KEY = "networkResponse";
    public static final String JSON_CONTEXT_KEY = "json";
    /**
     * Marshalling Key string for the Domain
     */
    private static final String DOMAIN_BUNDLE_KEY = "DOMAIN";

    /**
     * Marshalling Key string for the Error Code
     */
    private static final String ERROR_CODE_BUNDLE_KEY = "ERROR_CODE";

    /**
     * Marshalling Key string for the Error Description
     */
    private static final String ERROR_DESCRIPTION_BUNDLE_KEY = "ERROR_DESCRIPTION";

    /**
     * Marshalling Key string for the User Error Description
     */
    private static final String USER_DESCRIPTION_BUNDLE_KEY = "USER_ERROR_DESCRIPTION";

    /**
     * Marshalling Key string for the Throwable
     */
    private static final String THROWABLE_BUNDLE_KEY = "THROWABLE";

    /**
     * Marshalling Key string for the Internal ErrorInfo
     */
    private static final String INTERNAL_ERROR_BUNDLE_KEY = "INTERNAL_ERROR";

    /**
     * Marshalling Key string for the Serializable Context Data
     */
    private static final String CONTEXT_DATA_SERIALIZABLE_BUNDLE_KEY = "CONTEXT_DATA_SERIALIZABLE";

    /**
     * A key-value pair of a serializable object, as a context for the error.
     * Could be used by the application to pass around variable obtained while trying to resolve the error
     */
    Map<String, Object> mContextData;

    /**
     * Reference to the exact exception that caused the error.
     */
    Throwable mException;

    /**
     * An internal error {@link com.ixletor.core.config.exposed.error.ErrorInfo} that caused this error.
     */
    ErrorInfo mInternalError;

    /**
     * A final string describing this error
     */
    String mErrorDescription;

    String mUserErrorDescription;

    /**
     * The domain associated with this error
     */
    final String mDomain;

    /**
     * The error code representing this error in context of the domain
     */
    final int mErrorCode;

    /**
     * Create an Error Info object with default domain and error code
     *
     * @param errorCode a domain-specific error code
     */
    public ErrorInfo(int errorCode)
    {
        this(DEFAULT_ERROR_DOMAIN, errorCode);
    }

    /**
     * Creates and error info object with a domain and error code
     *
     * @param domain    an identifier for the domain of this error
     * @param errorCode a domain-specific error code
     */
    public ErrorInfo(String domain, int errorCode)
    {
        mDomain = domain;
        mErrorCode = errorCode;
    }
    
    public ErrorInfo(GenericBuilder.ErrorCode errorCode) {
        this.mDomain = errorCode.getDomain();
        this.mErrorCode = errorCode.getErrorCode();
    }

    /**
     * Construct an ErrorInfo object from a parcel
     *
     * @param parcel a parcel
     */
    public ErrorInfo(Parcel parcel)
    {
        // The class loader lets the bundle recreate the nested internal ErrorInfo, which may be a
        // subclass with its own CREATOR.
        Bundle bundle = parcel.readBundle(ErrorInfo.class.getClassLoader());

        // Extract values from the bundle
        String domain = bundle.getString(DOMAIN_BUNDLE_KEY);
        // A missing domain falls back to the default, so getInternalError(String) can call equals
        // on it without a null check.
        mDomain = domain != null ? domain : DEFAULT_ERROR_DOMAIN;
        // An absent key reads as 0.
        mErrorCode = bundle.getInt(ERROR_CODE_BUNDLE_KEY);
        mErrorDescription = bundle.getString(ERROR_DESCRIPTION_BUNDLE_KEY);
        mUserErrorDescription = bundle.getString(USER_DESCRIPTION_BUNDLE_KEY);

        Serializable serializable = bundle.getSerializable(THROWABLE_BUNDLE_KEY);
        if (serializable != null)
        {
            mException = (Throwable)serializable;
        }

        Parcelable parcelable = bundle.getParcelable(INTERNAL_ERROR_BUNDLE_KEY);
        if (parcelable != null)
        {
            // Unmarshalled through the CREATOR of the class that was written, so the nested error
            // keeps its subclass type.
            mInternalError = (ErrorInfo)parcelable;
        }

        Serializable serializableObject = bundle.getSerializable(CONTEXT_DATA_SERIALIZABLE_BUNDLE_KEY);
        // Only a HashMap is restored, which is why writeToParcel copies the map into one first.
        if (serializableObject != null && serializableObject instanceof HashMap)
        {
            mContextData = new HashMap<String, Object>((HashMap)serializableObject);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        Bundle bundle = new Bundle();

        bundle.putString(DOMAIN_BUNDLE_KEY, mDomain);
        bundle.putInt(ERROR_CODE_BUNDLE_KEY, mErrorCode);
        bundle.putString(ERROR_DESCRIPTION_BUNDLE_KEY, mErrorDescription);
        bundle.putString(USER_DESCRIPTION_BUNDLE_KEY, mUserErrorDescription);
        // The Throwable travels by Java serialization. If it or anything it holds cannot be
        // serialized, writeBundle fails below.
        bundle.putSerializable(THROWABLE_BUNDLE_KEY, mException);
        bundle.putParcelable(INTERNAL_ERROR_BUNDLE_KEY, mInternalError);

        // Context Data
        if (mContextData != null)
        {
            try
            {
                // setContextData(key, value) stores a singleton map, which the reading constructor
                // would ignore. The copy into a HashMap keeps it restorable.
                bundle.putSerializable(CONTEXT_DATA_SERIALIZABLE_BUNDLE_KEY, new HashMap<String, Object>(mContextData));

            }
            catch (Exception e)
            {
                CoreManager.aLog().e("Could not serialize ContextData:\n" + Log.getStackTraceString(e));
            }

        }

        int startPosition = parcel.dataPosition();
        try
        {
            // Write failures are logged, not thrown, so marshalling an error never raises from
            // here.
            parcel.writeBundle(bundle);
        }
        catch (RuntimeException e)
        {
            CoreManager.aLog().e("Could not write bundle:\n" + Log.getStackTraceString(e));
            // Rewrite the bundle from the start without the serialized values that may fail.
            parcel.setDataPosition(startPosition);
            bundle.remove(THROWABLE_BUNDLE_KEY);
            bundle.remove(CONTEXT_DATA_SERIALIZABLE_BUNDLE_KEY);
            parcel.writeBundle(bundle);
        }
    }

    /**
     * Marshalling helper object
     */
    public static final Parcelable.Creator<ErrorInfo> CREATOR = new Parcelable.Creator<ErrorInfo>()
    {
        @Override
        public ErrorInfo createFromParcel(Parcel in)
        {
            return new ErrorInfo(in);
        }

        @Override
        public ErrorInfo[] newArray(int size)
        {
            return new ErrorInfo[size];
        }
    };

    /**
     * Returns the error code of the error
     *
     * @return
     */
    public final int getErrorCode()
    {
        return mErrorCode;
    }

    /**
     * Returns the domain of the error
     *
     * @return
     */
    public final String getDomain()
    {
        return mDomain;
    }

    /**
     * Check if the error is exactly the same as the provided domain and error code
     * @param errorCode The {@link GenericBuilder.ErrorCode} object the check against
     * @return A boolean indicating if the error associated with this is the given domain and error code.
     *
     */
    public boolean equalsErrorCode(ErrorInfo.GenericBuilder.ErrorCode errorCode)
    {
        // False for a null argument. Otherwise both domain and code must match, so equal codes
        // from different enums do not count.
        return ((errorCode != null) && mDomain.equals(errorCode.getDomain()) &&
                (this.mErrorCode == errorCode.getErrorCode()));
    }

    /**
     * Returns the detailed error description
     *
     * @return
     */
    public String getErrorDescription()
    {
        String localDesc = mErrorDescription;
        // build() always sets a description, so these fallbacks apply only to instances made by
        // constructors or read from a parcel. Precedence: exception message unless it is a
        // StackTraceException, then internal error, then user description, then domain and public
        // code.
        if (mErrorDescription == null)
        {
            // No error description has been provided. Build one from exception, internal error or user description
            if (mException != null && !(mException instanceof StackTraceException))
            {
                // Use exception if not a stack trace exception.
                localDesc = mException.getMessage();
            }
            else if (mInternalError != null && mInternalError.getErrorDescription() != null)
            {
                // Use the internal error description if possible
                localDesc = mInternalError.getErrorDescription();
            }
            else if (mUserErrorDescription != null)
            {
                // Use the user description as last case
                localDesc = mUserErrorDescription;
            }
            else
            {
                // For example, domain com.ixletor.config.components, code 1303 and no chain give
                // "Domain:com.ixletor.config.components, E1303".
                localDesc = "Domain:" + mDomain + ", " + getPublicErrorCode();
            }
        }
        // if no error description provided, need to return something not null
        localDesc = ((localDesc == null) ? (getDomain() + ":" + getPublicErrorCode()) : localDesc);
        return localDesc;
    }
    
    /**
     * Returns the error description to be presented to the user
     *
     * @return
     */
    public String getUserErrorDescription()
    {
        String desc = "";
        // check if the app wants the messages provided by ErrorManager to be used
        boolean overrideMessage = ErrorManager.getInstance().getOverrideUserErrorMessages();
        if (overrideMessage)
        {
            // We use the error codes and descriptions from ErrorManager if the above flag is set
            desc = ErrorManager.getInstance().getCustomUserErrorMessage(mDomain, mErrorCode);
        }
        else // if user provided desc is null, check for error codes and then internal desc.
        {
            if (mUserErrorDescription == null)
            {
                // The nested call itself falls back to ErrorManager with the internal error's own
                // domain and code. So an internal error usually supplies the text, and the lookup
                // below runs only when it yields null.
                if (mInternalError != null && mInternalError.getUserErrorDescription() != null)
                {
                    desc = mInternalError.getUserErrorDescription();
                }
                else
                {
                    desc = ErrorManager.getInstance().getCustomUserErrorMessage(mDomain, mErrorCode);
                }
            }
            else
            {// if user provided desc is not null, the user provided desc has precedence
                desc = mUserErrorDescription;
            }
        }
        // Non-null unless ErrorManager's generic message was set to null.
        return desc;
    }

    /**
     * Returns the error description of the root cause of the error
     *
     * @return
     */
    public String getRootErrorDescription()
    {
        String description;
        ErrorInfo rootError = getRootError();
        // With no internal error there is no root, and this error's own description is used.
        if (rootError != null)
        {
            description = rootError.getErrorDescription();
        }
        else
        {
            description = getErrorDescription();
        }
        return description;
    }

    /**
     * Return a public error code which can be used to identify the error more easily.
     * Error code formatting as follow:
     * <p/>
     * E{errorCode}-S{server-errorCode}-N{network-errorCode}.{httpStatusCode}-R{rootcause-errorCode}
     * <p/>
     * Sections are only present when the matching error exists in the error chain. The HTTP status code
     * is only appended when one is available.
     *
     * @return
     */
    public String getPublicErrorCode()
    {
        // Sections always come in the order S, N, R, whatever their position in the chain.
        // Example: code 1302 whose only internal error is a plain ErrorInfo with code 101001 gives
        // "E1302-R101001".
        String errorCode = "E" + getDisplayErrorCode();

        // Both searches start at the internal error, so this error itself never appears as S or N.
        ServerErrorInfo serverErrorInfo = getServerError();
        NetworkErrorInfo networkErrorInfo = getNetworkError();
        ErrorInfo rootError = getRootError();

        boolean serverErrorPresent = (serverErrorInfo != null);
        boolean networkErrorPresent = (networkErrorInfo != null);
        // A root error already shown as S or N is not repeated as R.
        boolean rootCausePresent = (rootError != null && rootError != serverErrorInfo &&
                rootError != networkErrorInfo);

        if (serverErrorPresent)
        {
            errorCode += "-S" + serverErrorInfo.getDisplayErrorCode();
        }

        if (networkErrorPresent)
        {
            errorCode += "-N" + networkErrorInfo.getDisplayErrorCode();

            // -1 means no HTTP status, and the ".status" suffix is omitted.
            if (networkErrorInfo.getHttpStatusCode() != -1)
            {
                errorCode += "." + networkErrorInfo.getHttpStatusCode();
            }
        }

        if (rootCausePresent)
        {
            errorCode += "-R" + rootError.getDisplayErrorCode();
        }

        return errorCode;
    }


    /**
     * Returns the error code to be displayed to the end user
     *
     * @return
     */
    public String getDisplayErrorCode()
    {
        return String.valueOf(getErrorCode());
    }

    /**
     * Returns a dictionary of context data as a context for the error.
     *
     * @return A dictionary containing key-value pairs of data provided by the application
     */
    public Map<String, Object> getContextData()
    {
        // Returns the stored map itself. A map set with setContextData(key, value) is immutable.
        return (mContextData == null) ? Collections.<String, Object>emptyMap() : mContextData;
    }

    /**
     * Returns the top most Exception object in the error stack
     *
     * @return
     */
    public Throwable getException()
    {
        // The chain is searched only when this error has no exception. Built errors always carry
        // one, at least a StackTraceException.
        if (mException == null && mInternalError != null)
        {
            // If the local exception is not set, find it in the internal error
            return mInternalError.getException();
        }
        else
        {
            return mException;
        }
    }

    /**
     * Return the internal ErrorInfo for this error
     *
     * @return an error associated with this error. null if there isn't
     */
    public ErrorInfo getInternalError()
    {
        return mInternalError;
    }

    /**
     * Return an ErrorInfo of the specific domain within the error chain.
     *
     * @param domain The domain of the target error
     * @return The specific error for that domain, otherwise null if not found
     */
    public ErrorInfo getInternalError(String domain)
    {
        // The search starts at the internal error, so this error's own domain never matches.
        // Returns null when no error in the chain has the domain.
        ErrorInfo info = getInternalError();
        while (info != null)
        {
            if (info.getDomain().equals(domain))
            {
                break;
            }

            info = info.getInternalError();
        }
        return info;
    }

    /**
     * Returns the root ErrorInfo for the entire chained errors
     *
     * @return
     */
    public ErrorInfo getRootError()
    {
        ErrorInfo rootError = getInternalError();

        if (rootError == null && getContextData() != null && getContextData() instanceof ErrorInfo)
        {
            // Use ContextData error if no internal error provided
            rootError = (ErrorInfo)getContextData();
        }

        // Recurses to the deepest error. For A -> B -> C, A returns C and C returns null. The
        // chain must not loop back on itself, or the recursion never ends.
        if (null != rootError)
        {
            ErrorInfo parentError = rootError.getRootError();
            if (null != parentError) {
                rootError = parentError;
            }
        }

        return rootError;
    }

    /**
     * Returns a ServerErrorInfo for the error chain. If none is found, it returns null
     *
     * @return
     */
    public ServerErrorInfo getServerError()
    {
        ErrorInfo errorInfo = mInternalError;
        ServerErrorInfo result = null;
        while (errorInfo != null)
        {
            // Any error carrying this domain must be a ServerErrorInfo, or the cast throws
            // ClassCastException.
            if (("com.ixletor.error.server".equals(errorInfo.getDomain())) || errorInfo instanceof ServerErrorInfo)
            {
                result = (ServerErrorInfo)errorInfo;
                break;
            }

            errorInfo = errorInfo.getInternalError();
        }

        return result;
    }

    /**
     * Returns a NetworkErrorInfo for the error chain. If none is found, it returns null
     *
     * @return
     */
    public NetworkErrorInfo getNetworkError()
    {
        ErrorInfo errorInfo = mInternalError;
        NetworkErrorInfo result = null;
        while (errorInfo != null)
        {
            // Any error carrying the network domain must be a NetworkErrorInfo, or the cast throws
            // ClassCastException.
            if ((NetworkErrorCode.DOMAIN.equals(errorInfo.getDomain())) || errorInfo instanceof NetworkErrorInfo)
            {
                result = (NetworkErrorInfo)errorInfo;
                break;
            }

            errorInfo = errorInfo.getInternalError();
        }

        return result;
    }

    @Override
    public String toString()
    {
        final ToStringBuilder stringBuilder = new ToStringBuilder(this, new ShortToStringStyle());
        stringBuilder.append("mErrorCode", mErrorCode);
        stringBuilder.append("mDomain", mDomain);
        stringBuilder.append("mErrorDescription", mErrorDescription);
        stringBuilder.append("mUserErrorDescription", mUserErrorDescription);
        stringBuilder.append("mPublicErrorCode", getPublicErrorCode());
        stringBuilder.append("mContextData", mContextData);
        stringBuilder.append("mException", mException);

        // Output all errors in the error chain
        String errorChain = new String();
        ErrorInfo parentError = getInternalError();
        while (parentError != null)
        {
            String errString = parentError.getErrorCode() + ":" + parentError.getDomain();
            // Outermost first, as "code:domain" pairs joined by ", ", e.g.
            // "8001:com.ixletor.config.components.network,
            // 101001:com.ixletor.config.components".
            errorChain = (errorChain.length() == 0) ? errString : (errorChain + ", " + errString);

            parentError = parentError.getInternalError();
        }
        if (errorChain.length() > 0)
        {
            stringBuilder.append("errorChain", errorChain);
        }

        Throwable rootException = null;
        ErrorInfo rootErrorInfo = getRootError();
        if (rootErrorInfo != null)
        {
            rootException = rootErrorInfo.getException();
        }

        if (mException != null)
        {
            // For built errors this is at least the StackTraceException from build(), showing
            // where the error was built.
            stringBuilder.append("stackTrace", ExceptionUtils.getStackTrace(mException));
        }
        if (rootException != null)
        {
            stringBuilder.append("rootStackTrace", ExceptionUtils.getStackTrace(rootException));
        }
        return stringBuilder.toString();
    }


    /**
     * Creates an error with a builder
     */
    public static abstract class GenericBuilder<T extends ErrorInfo, GB extends GenericBuilder<T, GB>>
    {
        public String mDomain;
        public int mErrorCode;
        public String mErrorDescription;
        protected String mUserErrorDescription;
        public GenericBuilder.ErrorCode mErrorCodeObject;
        protected Throwable mException;
        protected ErrorInfo mInternalError;
        protected Map<String, Object> mContextData;

        /**
         * Construct an ErrorInfo builder specifying an errorCode.
         * <p/>
         * In this case, the developer does not care about the domain and use the
         * default domain.
         *
         * @param errorCode a domain-specific error code
         * @see ErrorInfo#ErrorInfo(int)
         */
        public GenericBuilder(int errorCode)
        {
            this.mErrorCode = errorCode;
            this.mDomain = DEFAULT_ERROR_DOMAIN;
        }

        /**
         * Construct an ErrorInfo builder specifying an error domain an error code
         *
         * @param domain    an identifier for the domain of this error
         * @param errorCode a domain-specific error code
         * @see ErrorInfo#ErrorInfo(String, int)
         */
        public GenericBuilder(String domain, int errorCode)
        {
            this.mDomain = domain;
            this.mErrorCode = errorCode;
        }
        
        /**
         * Domain and code come from the code object. A null errorCode throws NullPointerException
         * here.
         */
        public GenericBuilder(ErrorCode errorCode) {
            this(errorCode.getDomain(), errorCode.getErrorCode());
            
            mErrorCodeObject = errorCode;
        }

        protected GB setErrorCodeObject(ErrorCode errorCodeObject)
        {
            mErrorCodeObject = errorCodeObject;
            mErrorCode = errorCodeObject.getErrorCode();
            mDomain = errorCodeObject.getDomain();
            return (GB)this;
        }

        /**
         * Sets the error description for this error
         *
         * @param errorDescription the error description
         * @return
         */
        public GB setErrorDescription(String errorDescription)
        {
            this.mErrorDescription = errorDescription;
            return (GB)this;
        }

        /**
         * Helper method to set a formatted error description
         *
         * @param format Format string
         * @param args   Arguments to be replaced in the format string
         * @return
         */
        public GB setErrorDescription(String format, String... args)
        {
            // The cast passes the strings as separate format arguments rather than one array
            // argument.
            this.mErrorDescription = String.format(format, (Object[])args);
            return (GB)this;
        }

        /**
         * Appends an error description to the already present error description
         *
         * @param furtherErrorDescription the further error description that was no part of the initial error description
         * @return
         */
        public GB appendErrorDescription(String furtherErrorDescription)
        {
            // Call after setErrorDescription. Otherwise the stored text starts with "null;".
            this.mErrorDescription = this.mErrorDescription + ";" + furtherErrorDescription;
            return (GB)this;
        }

        /**
         * Sets the description of this error that can be presented to the user
         *
         * @param userDescription A user friendly error description
         * @return this
         */
        public GB setUserErrorDescription(String userDescription)
        {
            this.mUserErrorDescription = userDescription;
            return (GB)this;
        }

        /**
         * Sets the exception that causes this error. This is the exception that was triggered
         * as opposed to being triggered by another exception. So the exception given when
         * calling this method should be leaf of the entire chain of exceptions.
         *
         * @param exception a java exception that has occurred.
         * @return {@link GenericBuilder}
         */
        public GB setException(Throwable exception)
        {
            this.mException = exception;
            return (GB)this;
        }

        /**
         * Set a dictionary containing key-value data as a context for the error
         *
         * @param contextData
         * @return
         */
        public GB setContextData(Map<String, Object> contextData)
        {
            // Stored by reference. The built error shares this map with the caller.
            this.mContextData = contextData;
            return (GB)this;
        }

        /**
         * Sets a single context data key-value
         *
         * @param key
         * @param value
         * @return
         */
        public GB setContextData(String key, Object value)
        {
            // Replaces any earlier map with an immutable one, so later puts into it throw.
            this.mContextData = Collections.singletonMap(key, value);
            return (GB)this;
        }

        /**
         * Sets an internal error to this error to generate the error chain
         *
         * @param error another error of this error
         * @return
         */
        public GB setInternalError(ErrorInfo error)
        {
            this.mInternalError = error;
            return (GB)this;
        }

        /**
         * Builds the ErrorInfo object
         *
         * @return
         */
        public final T build()
        {
            T newError = createInstance();

            // Checked on the created instance, so the domain that createInstance actually set is
            // validated.
            if (!StringUtils.isNotEmpty(newError.mDomain))
            {
                throw new RuntimeException("Domain cannot be null or empty");
            }

            // Every build must have a non-empty description, or it throws RuntimeException.
            if (!StringUtils.isNotEmpty(mErrorDescription))
            {
                throw new RuntimeException("Error Description cannot be null or empty");
            }

            // Every built error gets a Throwable. The default StackTraceException captures the
            // stack at build time, and getErrorDescription skips its message.
            newError.mException = (mException != null) ? mException : new StackTraceException();
            newError.mInternalError = mInternalError;
            // The stored text is decorated. Example: "Lookup failed", LOCATION_UNAVAILABLE and an
            // internal error only give "Lookup failed(com.ixletor.config.components:1303) - see
            // internal error for the detail."
            newError.mErrorDescription = createDetailedErrorDescription();
            newError.mUserErrorDescription = mUserErrorDescription;
            newError.mContextData = mContextData;
            
            return newError;
        }

        protected abstract T createInstance();

        /**
         * data must be non-null exactly when this builder's domain and code equal errorCode, and
         * null for every other code. Either violation throws RuntimeException.
         */
        public final void checkInvalidDataAssignment(ErrorCode errorCode, Object data)
        {
            if (mDomain.equals(errorCode.getDomain()))
            {
                if (mErrorCode == errorCode.getErrorCode())
                {
                    if (data == null)
                    {
                        throw new RuntimeException("Invalid Parameter: Appropriate data has to be assigned for " +
                                "the error code (" + mDomain + ":" + mErrorCode + ")");
                    }
                }
                else
                {
                    if (data != null)
                    {
                        throw new RuntimeException("Invalid Parameter: " + data.getClass().getSimpleName() + " " +
                                "cannot be assigned for the error code (" + mDomain + ":" + mErrorCode + ")");
                    }
                }
            }
            else
            {
                if (data != null)
                {
                    throw new RuntimeException("Invalid Parameter: " + data.getClass().getSimpleName() + " " +
                            "cannot be assigned for the error code (" + mDomain + ":" + mErrorCode + ")");
                }
            }
        }

        protected String createDetailedErrorDescription()
        {
            // Error Chain is not traversed to find the details. The calling component should write as detailed
            // of an error description as possible. It should give all details required to debug the error - without
            // a stack trace

            String desc = this.mErrorDescription + "(" + this.mDomain + ":" + this.mErrorCode + ")";

            // Uses the builder's exception, so the StackTraceException default added by build()
            // never counts here.
            if ((mInternalError != null) || (mException != null))
            {
                desc += " - see ";
                if (mException == null)
                {
                    desc += "internal error";
                }
                else if (mInternalError == null)
                {
                    // The trailing space here plus the one in " for the detail." gives a double
                    // space in the text.
                    desc += "exception ";
                }
                else
                {
                    desc += "internal error & exception";
                }
                desc += " for the detail.";

            }

            return desc;
        }


        public interface ErrorCode
        {
            String getDomain();

            int getErrorCode();
        }
    }
}
