/*
 * Stand-in for the Google Cast framework's CastMediaOptions (not served by any registry): the
 * media options of CastOptions; the stand-in shows no notification or controller of its own, so
 * they are accepted and not kept.
 */
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {

    private CastMediaOptions() {
    }

    public static final class Builder {

        public Builder setExpandedControllerActivityClassName(String className) {
            return this;
        }

        public Builder setImagePicker(ImagePicker imagePicker) {
            return this;
        }

        /**
         * Null means no media notification.
         */
        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions();
        }
    }
}
