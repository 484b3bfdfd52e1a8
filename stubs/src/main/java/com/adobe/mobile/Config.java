/*
 * Stand-in for the Adobe Mobile SDK's Config (not served by any registry). Adobe analytics is an
 * outside service, not rebuilt here: nothing is configured and nothing is sent.
 */
package com.adobe.mobile;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class Config {

    private Config() {
    }

    public static void setContext(Context context) {
    }

    /**
     * The stream is handed over to the SDK; the stand-in closes it unread.
     */
    public static void overrideConfigStream(InputStream configStream) {
        try {
            configStream.close();
        } catch (IOException ignored) {
            // nothing was read from it
        }
    }
}
