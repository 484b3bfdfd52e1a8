/*
 * Recognises MediaCodec buffer-processing failures by searching the full stack trace text, while
 * keeping crypto failures out of this category.
 */
package com.ixletor.vstb.exoplayer.service.exception.caused;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CausedByMediaCodecCodecExceptionCommand implements CausedByCommand {

    @Override
    public final boolean execute(CausedByCommandVO data) {
        boolean isCodecException = false;
        String exceptionAsString = Log.getStackTraceString(data.getException());
        // Any trace that mentions CryptoException is never treated as a codec exception, even if
        // it also names MediaCodec.
        if (!exceptionAsString.contains("CryptoException")) {
            // The pattern is compiled on every call, and find() accepts any of the buffer method
            // names anywhere in the trace, including inside longer identifiers.
            Pattern pattern = Pattern.compile("(dequeueOutputBuffer|dequeueInputBuffer|queueOutputBuffer|queueInputBuffer|queueSecureOutputBuffer|dequeueSecureOutputBuffer|queueSecureInputBuffer|dequeueSecureInputBuffer)");
            Matcher matcher = pattern.matcher(exceptionAsString);
            boolean isMatchingProcess = matcher.find();
            boolean isMediaCodecException = exceptionAsString != null && exceptionAsString.toString().indexOf("android.media.MediaCodec".toString(), 0) >= 0;
            // Both checks must pass. A trace with android.media.MediaCodec and queueInputBuffer
            // matches, but one with MediaCodec.configure alone does not.
            isCodecException = isMediaCodecException && isMatchingProcess;
        }
        return isCodecException;
    }

}
