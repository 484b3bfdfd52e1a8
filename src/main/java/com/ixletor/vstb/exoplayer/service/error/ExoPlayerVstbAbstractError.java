/*
 * Turns a playback exception into plugin error info by picking a handler subclass from the simple
 * class name of the exception's cause. Callers get a key with getCauseName, resolve it to a
 * handler class with getClassByCauseName, create the handler with getExoPlayerVstbErrorInstance,
 * and then call execute with the wrapped exception data. The lookup table is static, shared by all
 * handlers, and filled once when the class loads. The protected helpers give subclasses shared
 * fallbacks: a placeholder exception when none was supplied, and generated description text when
 * the wrapper has none.
 */
package com.ixletor.vstb.exoplayer.service.error;

import android.media.MediaCodec;
import android.media.MediaDrm;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.google.android.exoplayer.ExoPlaybackException;
import com.ixletor.google.android.exoplayer.drm.DrmSession;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerExceptionVO;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerVstbLicenseServerException;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import com.ixletor.vstb.plugin.license.acquirer.LicenseAcquirerException;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public abstract class ExoPlayerVstbAbstractError {

    /**
     * Keys are simple class names rather than full names, so any exception class with a matching
     * simple name, from any package, resolves to the same handler.
     */
    private static final Map<String, Class> errorClassByCauseName = new HashMap<>();

    /**
     * The fallback key; it is always present in the table, so a lookup through it always finds the
     * general handler.
     */
    protected static final String GENERAL_CAUSE_CLASS_NAME = "generalCauseClassName";

    static {
        errorClassByCauseName.put(GENERAL_CAUSE_CLASS_NAME, ExoPlayerVstbGeneralError.class);
        errorClassByCauseName.put(ExoPlayerVstbLicenseServerException.class.getSimpleName(), ExoPlayerVstbLicenseError.class);
        errorClassByCauseName.put(LicenseAcquirerException.class.getSimpleName(), ExoPlayerVstbLicenseError.class);
        errorClassByCauseName.put(DrmSession.DrmSessionException.class.getSimpleName(), ExoPlayerVstbLicenseError.class);
        errorClassByCauseName.put(HttpDataSource.HttpDataSourceException.class.getSimpleName(), ExoPlayerVstbGeneralNetworkError.class);
        errorClassByCauseName.put(SocketTimeoutException.class.getSimpleName(), ExoPlayerVstbGeneralNetworkError.class);
        errorClassByCauseName.put(HttpDataSource.InvalidResponseCodeException.class.getSimpleName(), ExoPlayerVstbInvalidResponseCodeError.class);

        // Add API 21 specific errors
        if (AndroidApiLevelUtils.isApi21()) {
            // This entry is registered only when isApi21 returns true; on other levels a
            // MediaDrmStateException cause falls back to the general handler.
            errorClassByCauseName.put(MediaDrm.MediaDrmStateException.class.getSimpleName(), ExoPlayerVstbInternalOsError.class);
        }
        errorClassByCauseName.put(MediaCodec.CryptoException.class.getSimpleName(), ExoPlayerVstbInternalOsError.class);

    }

    public abstract PluginPlayerErrorInfo execute(ExoPlayerExceptionVO exepDataWrapper);

    /**
     * Looks only one level deep: the direct cause when there is one, otherwise the exception
     * itself. For example, an exception wrapping a SocketTimeoutException yields
     * "SocketTimeoutException", an exception with no cause yields its own simple name, and null
     * yields the general key.
     */
    public static String getCauseName(Exception e) {
        String causeName = GENERAL_CAUSE_CLASS_NAME;

        final Throwable cause = e == null ? null : e.getCause();
        final Throwable effectiveCause = cause == null ? e : cause;
        if (effectiveCause != null) {
            causeName = effectiveCause.getClass().getSimpleName();
        }
        return causeName;
    }

    /**
     * A null or empty name, or a name with no entry (for example "IOException"), resolves to
     * ExoPlayerVstbGeneralError.class, so the result is never null.
     */
    public static Class getClassByCauseName(final String causeName) {
        final String key = TextUtils.isEmpty(causeName) ? GENERAL_CAUSE_CLASS_NAME : causeName;
        Class callableClass = errorClassByCauseName.get(key);
        if (callableClass == null) {
            callableClass = errorClassByCauseName.get(GENERAL_CAUSE_CLASS_NAME);
        }
        return callableClass;
    }

    /**
     * Returns null when the class is null or reflective creation throws, for example when the
     * class lacks an accessible no-argument constructor, so callers must handle a null handler.
     */
    public static ExoPlayerVstbAbstractError getExoPlayerVstbErrorInstance(Class exoPlayerVstbError) {
        ExoPlayerVstbAbstractError errorInstance = null;

        if (exoPlayerVstbError == null) {
            CoreManager.aLog();
        } else {
            try {
                errorInstance = (ExoPlayerVstbAbstractError) exoPlayerVstbError.newInstance();
            } catch (Exception ex) {
                CoreManager.aLog();
                new StringBuilder("Exception:\n").append(Log.getStackTraceString(ex));
            }
        }
        return errorInstance;
    }

    public static ExoPlayerVstbAbstractError getExoPlayerVstbGeneralErrorInstance() {
        return new ExoPlayerVstbGeneralError();
    }

    /**
     * Placeholder used by handlers when the wrapper carries no exception, so the built error info
     * still has a non-null exception; the renderer index passed is -1.
     */
    protected ExoPlaybackException getUndefinedException() {
        return ExoPlaybackException.createForRenderer(new Exception("Undefined ExoPlayer Exception"), -1);
    }

    /**
     * Expects a non-null wrapper; a null or empty stored description is replaced by text generated
     * from the wrapped exception.
     */
    protected String getErrorDescription(ExoPlayerExceptionVO exoDataWrapper) {
        final String description = exoDataWrapper.getErrorDescription();
        return TextUtils.isEmpty(description) ? createErrorMessage(exoDataWrapper.getException()) : description;
    }

    /**
     * Follows the same fallback rule as getErrorDescription, but applied to the user-facing text.
     */
    protected String getUserErrorDescription(ExoPlayerExceptionVO exoDataWrapper) {
        final String userErrorDescription = exoDataWrapper.getUserErrorDescription();
        return TextUtils.isEmpty(userErrorDescription) ? createErrorMessage(exoDataWrapper.getException()) : userErrorDescription;
    }

    /**
     * Produces "<SimpleName> due to <message>", for example "SocketTimeoutException due to
     * timeout"; a null message is appended as the text "null".
     */
    protected String createErrorMessage(final Exception exception) {
        final String errorMessage;
        if (exception != null) {
            errorMessage = exception.getClass().getSimpleName() + " due to " + exception.getMessage();
        } else {
            errorMessage = "ExoPlayer General Unknown Exception";
        }
        return errorMessage;
    }

}
