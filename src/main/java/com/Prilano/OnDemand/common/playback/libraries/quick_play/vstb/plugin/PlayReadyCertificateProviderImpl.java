/*
 * Keeps the Android Context it is constructed with, and defines nothing else.
 */
package com.Prilano.OnDemand.common.playback.libraries.quick_play.vstb.plugin;

import android.content.Context;

public class PlayReadyCertificateProviderImpl {
    private final Context mContext;

    public PlayReadyCertificateProviderImpl(Context context) {
        mContext = context;
    }
}
