/*
 * Stand-in for the Google Cast framework's AppVisibilityListener (not served by any registry):
 * told when the app's first activity starts and its last one stops.
 */
package com.google.android.gms.cast.framework;

public interface AppVisibilityListener {

    void onAppEnteredForeground();

    void onAppEnteredBackground();
}
