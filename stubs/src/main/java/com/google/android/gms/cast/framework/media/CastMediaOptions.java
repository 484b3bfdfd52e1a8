/*
 * Stand-in for the Google Cast framework's CastMediaOptions (not served by any registry): the
 * media options of CastOptions, kept as given; the stand-in shows no notification or controller
 * of its own.
 */
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {

    private final String expandedControllerActivityClassName;
    private final ImagePicker imagePicker;
    private final NotificationOptions notificationOptions;

    private CastMediaOptions(Builder builder) {
        expandedControllerActivityClassName = builder.expandedControllerActivityClassName;
        imagePicker = builder.imagePicker;
        notificationOptions = builder.notificationOptions;
    }

    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }

    public ImagePicker getImagePicker() {
        return imagePicker;
    }

    public NotificationOptions getNotificationOptions() {
        return notificationOptions;
    }

    public static final class Builder {

        private String expandedControllerActivityClassName;
        private ImagePicker imagePicker;
        private NotificationOptions notificationOptions;

        public Builder setExpandedControllerActivityClassName(String className) {
            this.expandedControllerActivityClassName = className;
            return this;
        }

        public Builder setImagePicker(ImagePicker imagePicker) {
            this.imagePicker = imagePicker;
            return this;
        }

        /**
         * Null means no media notification.
         */
        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(this);
        }
    }
}
