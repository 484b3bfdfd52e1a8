/*
 * Loads a native library when the class initializes and exposes one native method that returns a
 * string.
 */
package com.ixletor.vstb.service;

public class VstbCoreJniWrapper {
    static {
        System.loadLibrary("");
    }

    public static native String stringFromJNI();
}
