/*
 * Unchecked exception with the four standard RuntimeException constructors, so callers may throw
 * it without declaring it and may attach a message, a cause, both or neither.
 */
package com.ixletor.ad;

import com.ixletor.core.config.exposed.annotation.Exposed;

@Exposed
public class InvalidContextException extends RuntimeException
{

    public InvalidContextException()
    {
        super();
    }

    public InvalidContextException(final String message)
    {
        super(message);
    }

    public InvalidContextException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

    public InvalidContextException(final Throwable cause)
    {
        super(cause);
    }

}
