/*
 * Stand-in for the Google Cast framework's SessionProvider (not served by any registry): the type
 * of the extra session providers an OptionsProvider may list; the stand-in supports none.
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
