/*
 * Keeps the core location manager in step with the library's user-location setting. Once startup
 * succeeds it reads the current USER_LOCATION runtime parameter, applies its coordinates if one
 * can be built, and then registers a runtime-config listener so later edits are applied as they
 * happen. When the stop completes, that same listener is removed.
 */
package com.ixletor.vstb.hidden;

import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListenerModel;

public class LibraryManagerConfigurationListener extends LibraryManagerListenerModel {

    // Fields
    // ==================================================================================================================
    private final LibraryConfigurationListener configurationListener;

    // Constructors
    // ==================================================================================================================
    public LibraryManagerConfigurationListener() {
        // This single instance is both added on startup and removed on stop, so removal matches
        // the registration.
        this.configurationListener = new LibraryConfigurationListener();
    }

    // LibraryManagerListenerModel (Override) Implementation
    // ==================================================================================================================
    @Override
    public void onStartupSuccess() {
        LibraryConfiguration libConfig = LibraryManager.getInstance().getConfiguration();

        // Pick up user location set.
        ReverseGeoLocation location = ReverseGeoLocation.newInstanceFromObject(libConfig.getRuntimeParameter(LibraryConfiguration.RuntimeKey.USER_LOCATION));

        // When no location object is produced, the coordinates already held by the location
        // manager are left untouched.
        if (location != null) {
            LibraryManager.getInstance().getCore().getLocationManager().setUserProvidedLocationCoordinates(location.getCoordinates());
        }

        // Listen to changes.
        libConfig.addListener(configurationListener);
    }

    @Override
    public void onStopComplete() {
        // After this, runtime edits to the configuration are no longer pushed to the location
        // manager.
        LibraryManager.getInstance().getConfiguration().removeListener(configurationListener);
    }
}
