/*
 * Classifies a failure as lost network connectivity from the cause name given by getCauseName and,
 * for some causes, the stack trace text or the canceled flag. The command returns true if any one
 * of five conditions holds.
 */
package com.ixletor.vstb.exoplayer.service.exception.caused;

import android.text.TextUtils;
import android.util.Log;

import com.ixletor.vstb.exoplayer.service.error.ExoPlayerVstbAbstractError;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public final class NetworkLostCommand implements CausedByCommand {

    @Override
    public final boolean execute(CausedByCommandVO data) {
        Exception ex = data.getException();
        String causeName = ExoPlayerVstbAbstractError.getCauseName(ex);
        String exAsString = Log.getStackTraceString(ex);
        // This is the only SocketException test that still applies to a canceled load, and then
        // only when the trace contains "ETIMEDOUT".
        boolean condition1 = TextUtils.equals(causeName, SocketException.class.getSimpleName()) && exAsString.contains("ETIMEDOUT");
        // An UnknownHostException counts whether or not the load was canceled.
        boolean condition2 = TextUtils.equals(causeName, UnknownHostException.class.getSimpleName());
        // For loads that were not canceled, this makes any SocketException match, which already
        // covers the ETIMEDOUT case above.
        boolean condition3 = TextUtils.equals(causeName, SocketException.class.getSimpleName()) && !data.isCanceled();
        // The name is compared exactly, so a subclass such as SSLHandshakeException does not match
        // unless getCauseName returns the base name.
        boolean condition4 = TextUtils.equals(causeName, SSLException.class.getSimpleName()) && !data.isCanceled();
        boolean condition5 = TextUtils.equals(causeName, ConnectException.class.getSimpleName()) && !data.isCanceled();
        return condition1 || condition2 || condition3 || condition4 || condition5;
    }

}
