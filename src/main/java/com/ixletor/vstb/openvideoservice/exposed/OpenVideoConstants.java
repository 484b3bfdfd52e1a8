package com.ixletor.vstb.openvideoservice.exposed;

import com.ixletor.vstb.exposed.model.media.drm.DRMType;

/**
 * Constants of the OpenVideo service.
 */
public final class OpenVideoConstants {

    private OpenVideoConstants() {
    }

    /**
     * Converts the service's values to the library's types.
     */
    public static final class OpenVideoConstantsConverter {

        private OpenVideoConstantsConverter() {
        }

        /**
         * The service sends a DRM as the int value of its DRMType (ContentEncoding keeps it the same
         * way); values it does not know give UNKNOWN.
         */
        public static DRMType openVideoConstantToDrmType(int drmId) {
            for (DRMType type : DRMType.values()) {
                if (type.getDrmTypeIntValue() == drmId) {
                    return type;
                }
            }
            return DRMType.UNKNOWN;
        }
    }
}
