// Stand-in for the New Relic Android agent's BitmapFactoryInstrumentation (com.newrelic.agent.android.instrumentation),
// a reporting service that can't be had here: a plain BitmapFactory call, with nothing measured.
package com.newrelic.agent.android.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapFactoryInstrumentation {

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        return BitmapFactory.decodeByteArray(data, offset, length);
    }

    private BitmapFactoryInstrumentation() {
    }
}
