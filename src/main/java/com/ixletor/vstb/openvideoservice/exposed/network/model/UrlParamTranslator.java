/*
 * Maps a device class onto the lowercase device-type string used as an Open Video URL parameter
 * value, with UNDEFINED for any class it does not recognise.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.model;

import com.ixletor.core.config.exposed.device.IDeviceInfo;

/**
 * Class that translates values into Open Video URL Parameter compatible values
 */
public class UrlParamTranslator {

    //////////////////////////
    // Constant Fields
    //////////////////////////

    public static final String MEDIA_CONSOLE = "mediaconsole";
    public static final String SMARTPHONE = "smartphone";
    public static final String TABLET = "tablet";
    /**
     * Returned for every device class other than Phone, Tablet and MediaConsole.
     */
    public static final String UNDEFINED = "UNDEFINED";


    //////////////////////////
    // Methods
    //////////////////////////

    public static String getDeviceType(IDeviceInfo.DeviceClass deviceClass) {
        // Preset to UNDEFINED so the default branch needs no assignment of its own.
        String translatedDeviceClass = UNDEFINED;

        // A null deviceClass makes this switch throw NullPointerException, so callers must pass a
        // value; for example, Tablet yields "tablet".
        switch (deviceClass) {
            case Phone:
                translatedDeviceClass = SMARTPHONE;
                break;

            case Tablet:
                translatedDeviceClass = TABLET;
                break;

            case MediaConsole:
                translatedDeviceClass = MEDIA_CONSOLE;
                break;

            default:
                break;
        }

        return translatedDeviceClass;
    }
}
