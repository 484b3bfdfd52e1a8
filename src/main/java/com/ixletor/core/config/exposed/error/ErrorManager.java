package com.ixletor.core.config.exposed.error;

import java.util.HashMap;

/**
 * Class that maintains default error messages for generic error codes or domain-specific
 * error codes. This class is a helper and helps {@link ErrorInfo} and its subclasses
 * to provide a default error message if one hasn't been assigned with the error code.
 */
public class ErrorManager
{
    /**
     * Keyed by code alone, so these messages apply to any domain. They are consulted only when no
     * domain-specific message matches.
     */
    private final HashMap<Integer, String> mGenericErrorMsgMap = new HashMap<Integer, String>();
    private final HashMap<DomainErrorMsgKey, String> mDomainErrorMsgMap = new HashMap<DomainErrorMsgKey, String>();

    private boolean mOverrideUserErrorMsg = false;
    private String mGenericUserErrorMsg = "Unhandled Error Occurred";

    /**
     * Equality and hash both use domain and code, so keys built separately find the same entry.
     * Domain must be non-null; both callers route a null domain away from this key.
     */
    private static class DomainErrorMsgKey
    {
        private final String domain;
        private final int errorCode;

        private DomainErrorMsgKey(String domain, int errorCode)
        {
            this.domain = domain;
            this.errorCode = errorCode;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (!(o instanceof DomainErrorMsgKey))
            {
                return false;
            }

            DomainErrorMsgKey that = (DomainErrorMsgKey)o;

            if (errorCode != that.errorCode)
            {
                return false;
            }
            if (!domain.equals(that.domain))
            {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode()
        {
            int result = domain.hashCode();
            result = 31 * result + errorCode;
            return result;
        }
    }


    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation happen once.
     */
    private static class SingletonInstanceHolder
    {
        private static final ErrorManager instance = new ErrorManager();
    }

    private ErrorManager()
    {
        super();
    }

    public static ErrorManager getInstance()
    {
        return SingletonInstanceHolder.instance;
    }

    /**
     * Determines whether user provided error messages takes priority over the error description if available or
     * should we simply use the error codes and the messages provided by {@code ErrorManager}.
     *
     * @return boolean value that indicates if the error description can be used as the user error message.
     */
    public boolean getOverrideUserErrorMessages()
    {
        return mOverrideUserErrorMsg;
    }

    /**
     * Set the flag that determines whether user provided error messages takes priority over the error description
     * if available or should we simply use the error codes and the messages provided by {@code ErrorManager}.
     *
     * @param override boolean value that indicates whether we should use error description or the error codes and
     *                 an appropriate error message.
     */
    public void setOverrideUserErrorMessages(boolean override)
    {
        mOverrideUserErrorMsg = override;
    }


    /**
     * Sets the Generic User Error Message to be used
     *
     * @param message The message to be used as generic message
     */
    public void setGenericUserErrorMessage(String message)
    {
        mGenericUserErrorMsg = message;
    }

    /**
     * Sets the user error message for the given error code
     *
     * @param errorCode a generic error code
     * @param message   The user message to be set. Set <code>null</code> to reset the default message
     */
    public void setCustomUserErrorMessage(int errorCode, String message)
    {
        if (message != null)
        {
            mGenericErrorMsgMap.put(errorCode, message);
        }
        else
        {
            mGenericErrorMsgMap.remove(errorCode);
        }
    }

    /**
     * Sets the user error message for the given domain and error code
     *
     * @param domain    a domain identifier
     * @param errorCode an error code defined in the {@code domain}
     * @param message   The user message to be set. Set <code>null</code> to reset the default message
     */
    public void setCustomUserErrorMessage(String domain, int errorCode, String message)
    {
        // A null domain stores the message as a generic, code-only entry.
        if (domain == null)
        {
            setCustomUserErrorMessage(errorCode, message);
        }
        else
        {
            DomainErrorMsgKey msgKey = new DomainErrorMsgKey(domain, errorCode);
            if (message != null)
            {
                mDomainErrorMsgMap.put(msgKey, message);
            }
            else
            {
                mDomainErrorMsgMap.remove(msgKey);
            }
        }
    }

    /**
     * Lookup order: domain plus code, then code alone, then the generic message. Example: with
     * only code 1303 set to "A", ("x", 1303) returns "A". Returns null only if the generic message
     * was set to null.
     */
    public String getCustomUserErrorMessage(String domain, int errorCode)
    {
        String message = null;

        if (domain != null)
        {
            DomainErrorMsgKey msgKey = new DomainErrorMsgKey(domain, errorCode);
            message = mDomainErrorMsgMap.get(msgKey);
        }

        if (message == null)
        {
            message = mGenericErrorMsgMap.get(errorCode);
        }

        // If no message is registered for the error code, return the generic error message
        if (message == null)
        {
            message = mGenericUserErrorMsg;
        }

        return message;
    }

    public String getGenericUserErrorMessage() {
        return mGenericUserErrorMsg;
    }
}
