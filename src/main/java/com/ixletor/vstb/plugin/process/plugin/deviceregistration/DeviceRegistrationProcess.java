/*
 * Request process for device registration whose nested enum maps the library manager's Mode onto
 * OFFLINE or ONLINE.
 */
package com.ixletor.vstb.plugin.process.plugin.deviceregistration;

import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;

public interface DeviceRegistrationProcess extends NetworkRequestProcess {

    public enum DeviceRegistrationType {
        OFFLINE,
        ONLINE;

        /**
         * Offline maps to OFFLINE and Online to ONLINE; any other Mode constant leaves the result
         * null, and a null mode throws NullPointerException at the switch.
         */
        public static DeviceRegistrationType fromLibraryManagerMode(Mode mode) {
            DeviceRegistrationType type = null;
            switch (mode) {
                case Offline:
                    type = DeviceRegistrationType.OFFLINE;
                    break;
                case Online:
                    type = DeviceRegistrationType.ONLINE;
                    break;
            }

            return type;
        }
    }
}
