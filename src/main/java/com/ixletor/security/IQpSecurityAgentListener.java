/*
 * Callback contract for local stream server events, with an ErrorCode passed on failure.
 */
package com.ixletor.security;

public interface IQpSecurityAgentListener
{
    public static enum ErrorCode
    {
        Unknown, ClockOutOfSync, NetworkTimeout, Internal, AlreadyActive
    }
    void onStreamServerStarted(String authURL);
    void onStreamServerStopped();
    void onStreamServerFailed(ErrorCode errorCode, String message);
}
