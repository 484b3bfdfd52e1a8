/*
 * Stand-in for the Google Cast framework's NotificationOptions (not served by any registry): only
 * the type, since the app passes none (no media notification).
 */
package com.google.android.gms.cast.framework.media;

public class NotificationOptions {
}
