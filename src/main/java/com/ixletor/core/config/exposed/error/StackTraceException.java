package com.ixletor.core.config.exposed.error;

/**
 * StackTraceException is to keep track of the stack trace for debugging purposes
 * 
 * @exclude
 * 
 */
@SuppressWarnings({"javadoc", "serial"})
public class StackTraceException extends Exception
{
    public StackTraceException()
    {
        // The message is always the same; the call stack captured at construction carries the
        // information.
        super("Stack Trace Exception");
    }
}
