/*
 * Stand-in for the Google Cast framework's ImageHints (not served by any registry): what an
 * ImagePicker is told about the image wanted. The stand-in shows no images, so it asks for none.
 */
package com.google.android.gms.cast.framework.media;

public class ImageHints {
}
